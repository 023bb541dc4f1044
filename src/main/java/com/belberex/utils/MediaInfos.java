package com.belberex.utils;

import java.util.Map;

/**
 * This class is used to declare infos about the media like the size and total size
 */
public class MediaInfos {
    private Map<String, Long> size;
    private long totalSize;

    public MediaInfos(Map<String, Long> size, long totalSize) {
        this.size = size;
        this.totalSize = totalSize;
    }

    public Map<String, Long> getSize() {
        return size;
    }

    public void setSize(Map<String, Long> size) {
        this.size = size;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}

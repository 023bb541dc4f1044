package com.belberex.items;

import java.util.List;

/**
 * The recitation of one sourate for one qari: whether every page file is on storage, the URLs
 * and page names still missing, and the URLs and page names of all its pages.
 */
public class RecitationItem {
    private int sourate;
    private boolean download;
    private List<String> urls;
    private List<String> allUrls;
    private List<String> allPages;
    private List<String> pages;

    public RecitationItem(int sourate, boolean download, List<String> urls, List<String> allUrls, List<String> allPages, List<String> pages) {
	this.sourate = sourate;
	this.download = download;
	this.urls = urls;
	this.allUrls = allUrls;
	this.allPages = allPages;
	this.pages = pages;
    }

    public boolean isDownload() {
	return download;
    }

    public void setDownload(boolean download) {
	this.download = download;
    }

    public List<String> getUrls() {
	return urls;
    }

    public void setUrls(List<String> urls) {
	this.urls = urls;
    }

    public List<String> getAllUrls() {
	return allUrls;
    }

    public List<String> getAllPages() {
	return allPages;
    }

    public void setPages(List<String> pages) {
	this.pages = pages;
    }
}

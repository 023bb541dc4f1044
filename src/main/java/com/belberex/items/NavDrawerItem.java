package com.belberex.items;

/**
 * One row of the lessons drawer: the lesson title and its number.
 */
public class NavDrawerItem {

    private String title;
    private String count;

    public NavDrawerItem(String title, String count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}

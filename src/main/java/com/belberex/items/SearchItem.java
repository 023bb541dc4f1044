package com.belberex.items;

/**
 * One verse found by a search: its text, the title naming sourate and verse, and where it is.
 */
public class SearchItem {
    private String text;
    private String title;
    private int sura;
    private int aya;
    private int page;

    public String getText() {
	return text;
    }

    public void setText(String text) {
	this.text = text;
    }

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public int getSura() {
	return sura;
    }

    public void setSura(int sura) {
	this.sura = sura;
    }

    public void setAya(int aya) {
	this.aya = aya;
    }

    public int getPage() {
	return page;
    }

    public void setPage(int page) {
	this.page = page;
    }
}

package com.belberex.items;

/**
 * One reading of the history: the texts shown (title, page, date) and the page and 0-based
 * sourate number that a tap reopens.
 */
public class HistoryItem {
    private String title;
    private String page;
    private String date;
    private int pageNumber;
    private int sourateNumber;

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public String getPage() {
	return page;
    }

    public void setPage(String page) {
	this.page = page;
    }

    public String getDate() {
	return date;
    }

    public void setDate(String date) {
	this.date = date;
    }

    public int getPageNumber() {
	return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
	this.pageNumber = pageNumber;
    }

    public int getSourateNumber() {
	return sourateNumber;
    }

    public void setSourateNumber(int sourateNumber) {
	this.sourateNumber = sourateNumber;
    }
}

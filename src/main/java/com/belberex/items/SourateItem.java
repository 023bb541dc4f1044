package com.belberex.items;

/**
 * One row of the sourate list. Every value is kept as the text the row shows; place is the name
 * of a string resource (see PlaceEnum.getKey).
 */
public class SourateItem {
    private String title;
    private String number;
    private String page;
    private String ayat;
    private String place;
    private String juz;

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public String getNumber() {
	return number;
    }

    public void setNumber(String number) {
	this.number = number;
    }

    public String getPage() {
	return page;
    }

    public void setPage(String page) {
	this.page = page;
    }

    public String getAyat() {
	return ayat;
    }

    public void setAyat(String ayat) {
	this.ayat = ayat;
    }

    public String getPlace() {
	return place;
    }

    public void setPlace(String place) {
	this.place = place;
    }

    public void setJuz(String juz) {
	this.juz = juz;
    }
}

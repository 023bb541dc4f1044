package com.belberex.enums;

/**
 * Where a sourate was revealed. The key is the name of the string resource the sourate list
 * shows.
 */
public enum PlaceEnum {
    MAKKI("makki"),
    MADANI("madani");

    private final String key;

    PlaceEnum(String key) {
	this.key = key;
    }

    public String getKey() {
	return key;
    }
}

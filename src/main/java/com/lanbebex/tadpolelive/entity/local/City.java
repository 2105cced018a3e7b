/*
 * Holds one string, value, as a single element of Province's city list.
 */
package com.lanbebex.tadpolelive.entity.local;

public class City {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

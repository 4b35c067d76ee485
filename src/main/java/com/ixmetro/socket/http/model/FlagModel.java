/*
 * A plain name and value pair of strings. The fields are public and also have getters and setters,
 * so both routes read and write the same values.
 */
package com.ixmetro.socket.http.model;

public class FlagModel {
    public String name;

    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

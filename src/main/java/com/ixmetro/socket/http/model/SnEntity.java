/*
 * Serializable holder for a string sn and an int exist, read and written through plain getters and
 * setters; exist stays 0 until set.
 */
package com.ixmetro.socket.http.model;

import java.io.Serializable;

public class SnEntity implements Serializable {

    private String sn;
    private int exist;

    public int getExist() {
        return exist;
    }

    public String getSn() {
        return sn;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}

/*
 * Holds four public, mutable string fields, name, id, url and ip, with getters and setters that
 * pass null through unchanged.
 */
package com.ixmetro.socket.http.model;

public class PayModel {
    public String name;
    public String id;
    public String url;
    public String ip;

    /**
     * Arguments come in the order id, name, ip, url, which differs from the field declaration
     * order, so callers must follow this signature and not the field list.
     */
    public PayModel(String id, String name, String ip, String url) {
        this.name = name;
        this.id = id;
        this.url = url;
        this.ip = ip;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

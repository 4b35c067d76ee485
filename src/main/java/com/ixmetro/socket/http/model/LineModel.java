/*
 * Holds one line's details as a plain Serializable bean, and none of its string getters returns
 * null. Each getter turns a null field into an empty string, while the setters store null exactly
 * as given. collect is a primitive boolean, so a new instance reports false until setCollect is
 * called, and toString prints the raw fields rather than the getter values.
 */
package com.ixmetro.socket.http.model;

import java.io.Serializable;

/**
 * Implements Serializable, so every field, including collect, takes part in Java serialization;
 * none is marked transient.
 */
public class LineModel implements Serializable {

    private String ip;
    private String country;
    private String city;
    private String isp;
    private String sn;
    private String server;
    private String postal;
    private String continent;
    private String state;
    /**
     * Fields with underscores are matched by accessors of the same spelling, such as
     * getExpire_time and getServer_port, except ip_time_type, whose accessors are getIpTimeType
     * and setIpTimeType.
     */
    private String ip_time_type;
    private String mark;
    private String time_type;
    private boolean collect;
    private String expire_time;
    private String port;
    private String region;
    private String server_port;

    /**
     * For example, after setCity(null), getCity returns "" while toString shows city='null'.
     */
    public String getCity() {
        return city == null ? "" : city;
    }

    public String getContinent() {
        return continent == null ? "" : continent;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getExpire_time() {
        return expire_time == null ? "" : expire_time;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    /**
     * Reads ip_time_type, not time_type; the two are separate fields with separate accessors.
     */
    public String getIpTimeType() {
        return ip_time_type == null ? "" : ip_time_type;
    }

    public String getIsp() {
        return isp == null ? "" : isp;
    }

    public String getMark() {
        return mark == null ? "" : mark;
    }

    public String getPort() {
        return port == null ? "" : port;
    }

    public String getPostal() {
        return postal == null ? "" : postal;
    }

    public String getRegion() {
        return region == null ? "" : region;
    }

    public String getServer() {
        return server == null ? "" : server;
    }

    public String getServer_port() {
        return server_port == null ? "" : server_port;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public String getTime_type() {
        return time_type == null ? "" : time_type;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Stores the argument as given, including null; the swap to an empty string happens only on
     * read.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpTimeType(String ip_time_type) {
        this.ip_time_type = ip_time_type;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServer_port(String server_port) {
        this.server_port = server_port;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    /**
     * Builds a brace-wrapped key=value list directly from the fields. Unset strings therefore
     * appear as null inside quotes, for example ip='null', and collect prints as true or false
     * without quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "ip='" + ip + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", isp='" + isp + '\'' +
                ", sn='" + sn + '\'' +
                ", server='" + server + '\'' +
                ", postal='" + postal + '\'' +
                ", continent='" + continent + '\'' +
                ", state='" + state + '\'' +
                ", ip_time_type='" + ip_time_type + '\'' +
                ", mark='" + mark + '\'' +
                ", time_type='" + time_type + '\'' +
                ", collect=" + collect +
                ", expire_time='" + expire_time + '\'' +
                ", port='" + port + '\'' +
                ", region='" + region + '\'' +
                ", server_port='" + server_port + '\'' +
                '}';
    }
}

/*
 * Holds one app entry parsed by Gson: a name, url, size, display version string, integer version
 * and content text, plus a title. Every String getter turns null into an empty string, so callers
 * can use the results without null checks. Most setters also store an empty string in place of
 * null. Serializable lets the whole object be written out as one unit.
 */
package com.ixmetro.socket.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppEntity implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    @SerializedName("size")
    private String size;

    /**
     * The JSON key "version2" fills versionShow, while the key "version" fills the int version, so
     * the two are separate values.
     */
    @SerializedName("version2")
    private String versionShow;

    @SerializedName("version")
    private int version;

    @SerializedName("content")
    private String content;

    private String title;

    public AppEntity(String name,
                     String url,
                     String size,
                     String versionShow,
                     int version,
                     String content,
                     String title) {
        this.name = name;
        this.url = url;
        this.size = size;
        this.versionShow = versionShow;
        this.version = version;
        this.content = content;
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getSize() {
        return size == null ? "" : size;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * Because this is a primitive int, it stays 0 when the JSON has no "version" key.
     */
    public int getVersion() {
        return version;
    }

    public String getVersionShow() {
        return versionShow == null ? "" : versionShow;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public void setSize(String size) {
        this.size = size == null ? "" : size;
    }

    /**
     * Unlike the other String setters, this one stores null as given; getTitle still returns ""
     * for it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionShow(String versionShow) {
        this.versionShow = versionShow == null ? "" : versionShow;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset Strings appear as null rather than the "" the getters
        // return.
        return "AppEntity{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", versionShow='" + versionShow + '\'' +
                ", version=" + version +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}

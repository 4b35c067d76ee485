/*
 * Data holder for an update record: two version strings, a force-update value, a download URL and
 * path, an exec type, a description and a site domain, all kept as strings. No getter substitutes
 * a default, so every field reads as null until it is set.
 */
package com.ixmetro.socket.http.model;

/**
 * desc : 实体类。
 */

public class UpdateEntity {

    /**
     * Fields are public and also wrapped by accessors, so code may write them directly without the
     * setters; the snake_case names are kept as they stand.
     */
    public String version;
    public String show_version;
    /**
     * force_update is text, not a boolean, so callers must compare its string value and handle
     * null.
     */
    public String force_update;
    public String down_url;
    public String exec_type;
    public String desc;
    public String download_path;
    public String website_domain;

    public String getDesc() {
        return desc;
    }

    public String getDown_url() {
        return down_url;
    }

    public String getDownload_path() {
        return download_path;
    }

    public String getExec_type() {
        return exec_type;
    }

    public String getForce_update() {
        return force_update;
    }

    public String getShow_version() {
        return show_version;
    }

    public String getVersion() {
        return version;
    }

    public String getWebsite_domain() {
        return website_domain;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public void setExec_type(String exec_type) {
        this.exec_type = exec_type;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public void setShow_version(String show_version) {
        this.show_version = show_version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebsite_domain(String website_domain) {
        this.website_domain = website_domain;
    }
}

/*
 * Holds one collected line as Gson reads it from JSON, with a getter and setter for each of its
 * eleven fields and a toString that prints them in brace form.
 */
package com.ixmetro.socket.http.model;

import com.google.gson.annotations.SerializedName;

public class LineCollectModel {
    @SerializedName("create_time")
    private Integer createTime;
    @SerializedName("id")
    private Integer id;
    /**
     * port, str_port and session carry no annotation, so Gson matches them by field name, and the
     * JSON keys must be exactly port, str_port and session.
     */
    private Integer port;
    private String str_port;
    @SerializedName("line")
    private String line;
    @SerializedName("line_info")
    private String lineInfo;
    @SerializedName("line_ip")
    private String lineIp;
    @SerializedName("remark")
    private String remark;
    private String session;
    @SerializedName("status")
    private Integer status;
    @SerializedName("user_id")
    private Integer userId;

    public Integer getCreateTime() {
        return this.createTime;
    }

    public Integer getId() {
        return this.id;
    }

    public String getLine() {
        return this.line;
    }

    public String getLineInfo() {
        return this.lineInfo;
    }

    public String getLineIp() {
        return this.lineIp;
    }

    public Integer getPort() {
        return this.port;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSession() {
        return this.session;
    }

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Gives the str_port field a camelCase accessor; in JSON the key is still str_port.
     */
    public String getStrPort() {
        return this.str_port;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setLineInfo(String lineInfo) {
        this.lineInfo = lineInfo;
    }

    public void setLineIp(String lineIp) {
        this.lineIp = lineIp;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStrPort(String str_port) {
        this.str_port = str_port;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Fields are printed in the order id, userId, lineIp, status, createTime, lineInfo, line,
     * remark, port, session, str_port, not in declaration order. Strings are wrapped in single
     * quotes and numbers are not, so an id of 7 prints as id=7 and a null lineIp as lineIp='null'.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        b.append("id=");
        b.append(this.id);
        b.append(", userId=");
        b.append(this.userId);
        b.append(", lineIp=\'");
        b.append(this.lineIp).append('\'').append(", status=");
        b.append(this.status);
        b.append(", createTime=");
        b.append(this.createTime);
        b.append(", lineInfo=\'");
        b.append(this.lineInfo).append('\'').append(", line=\'");
        b.append(this.line).append('\'').append(", remark=\'");
        b.append(this.remark).append('\'').append(", port=");
        b.append(this.port);
        b.append(", session=\'");
        b.append(this.session).append('\'').append(", str_port=\'");
        // With session "s" and str_port "80", the output ends with session='s', str_port='80'}.
        b.append(this.str_port);
        b.append('\'');
        b.append('}');
        return b.toString();
    }
}

package com.ixmetro.socket.http.model;

import app.text.TextBuilder;
import com.google.gson.annotations.SerializedName;

public class LineCollectModel {
    @SerializedName("create_time")
    private Integer createTime;
    @SerializedName("id")
    private Integer id;
    /**
     * Numeric form of the port. str_port holds a separate text form, and the two are not kept in
     * sync by this class.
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

    public String getStrPort() {
        return this.str_port;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public void setCreateTime(Integer num) {
        this.createTime = num;
    }

    public void setId(Integer num) {
        this.id = num;
    }

    public void setLine(String str) {
        this.line = str;
    }

    public void setLineInfo(String str) {
        this.lineInfo = str;
    }

    public void setLineIp(String str) {
        this.lineIp = str;
    }

    public void setPort(Integer num) {
        this.port = num;
    }

    public void setRemark(String str) {
        this.remark = str;
    }

    public void setSession(String str) {
        this.session = str;
    }

    public void setStatus(Integer num) {
        this.status = num;
    }

    public void setStrPort(String str) {
        this.str_port = str;
    }

    public void setUserId(Integer num) {
        this.userId = num;
    }

    @Override
    public String toString() {
        StringBuilder b = TextBuilder.newBuilder("{");
        b.append("id=");
        b.append(this.id);
        b.append(", userId=");
        b.append(this.userId);
        b.append(", lineIp=\'");
        // appendAll writes the value, the closing quote and then the next label in one call. This
        // keeps each quoted field as 'value' followed by the next label.
        TextBuilder.appendAll(b, this.lineIp, '\'', ", status=");
        b.append(this.status);
        b.append(", createTime=");
        b.append(this.createTime);
        b.append(", lineInfo=\'");
        TextBuilder.appendAll(b, this.lineInfo, '\'', ", line=\'");
        TextBuilder.appendAll(b, this.line, '\'', ", remark=\'");
        TextBuilder.appendAll(b, this.remark, '\'', ", port=");
        b.append(this.port);
        b.append(", session=\'");
        TextBuilder.appendAll(b, this.session, '\'', ", str_port=\'");
        // The last quoted field is appended directly. With session "s" and str_port "80", the
        // output ends with session='s', str_port='80'}.
        b.append(this.str_port);
        b.append('\'');
        b.append('}');
        return b.toString();
    }
}

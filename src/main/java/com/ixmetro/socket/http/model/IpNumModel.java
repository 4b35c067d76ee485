/*
 * Gson holder for three counts from the keys ip_day_num, ip_num and static_ip_nums. The fields are
 * boxed Integer, so a missing key leaves null rather than 0. Unboxing such a getter result into an
 * int then throws NullPointerException.
 */
package com.ixmetro.socket.http.model;

import com.google.gson.annotations.SerializedName;

public class IpNumModel {
    @SerializedName("ip_day_num")
    private Integer ipDayNum;

    @SerializedName("ip_num")
    private Integer ipNum;

    @SerializedName("static_ip_nums")
    private Integer staticIpNums;

    public Integer getIpDayNum() {
        return ipDayNum;
    }

    public Integer getIpNum() {
        return ipNum;
    }

    public Integer getStaticIpNums() {
        return staticIpNums;
    }

    public void setIpDayNum(Integer ipDayNum) {
        this.ipDayNum = ipDayNum;
    }

    public void setIpNum(Integer ipNum) {
        this.ipNum = ipNum;
    }

    public void setStaticIpNums(Integer staticIpNums) {
        this.staticIpNums = staticIpNums;
    }
}

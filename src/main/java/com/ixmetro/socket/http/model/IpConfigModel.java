/*
 * Gson holder for three strings read from the keys web_pay_long, web_pay_popular and
 * web_pay_static. Getters return the stored values unchanged, so each one is null when its key is
 * absent. That differs from AppEntity and LineCollectInfoModel, which map null to an empty string.
 */
package com.ixmetro.socket.http.model;

import com.google.gson.annotations.SerializedName;

public class IpConfigModel {
    @SerializedName("web_pay_long")
    private String webPayLong;

    @SerializedName("web_pay_popular")
    private String webPayPopular;

    @SerializedName("web_pay_static")
    private String webPayStatic;

    public String getWebPayLong() {
        return webPayLong;
    }

    public String getWebPayPopular() {
        return webPayPopular;
    }

    public String getWebPayStatic() {
        return webPayStatic;
    }

    public void setWebPayLong(String webPayLong) {
        this.webPayLong = webPayLong;
    }

    public void setWebPayPopular(String webPayPopular) {
        this.webPayPopular = webPayPopular;
    }

    public void setWebPayStatic(String webPayStatic) {
        this.webPayStatic = webPayStatic;
    }
}

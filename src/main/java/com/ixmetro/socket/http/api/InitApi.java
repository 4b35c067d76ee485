/*
 * Requests start-up configuration from api/socks/config, the same path as GetConfigApi. It nests
 * InitBean, the shape its response is parsed into, which holds the agreement, privacy and Android
 * download URLs.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取初始化配置
 */
public final class InitApi implements IRequestApi {

  @Override
  public String getApi() {
    return "api/socks/config";
  }

  /**
   * Fields are private, but a reflection-based JSON parser can still fill them; the getters return
   * values as stored, so each may be null if the response lacks the key.
   */
  public static final class InitBean {
    private String agreement_url;
    private String android_download_url;
    private String privacy_url;

    public String getAgreementUrl() {
      return agreement_url;
    }

    public String getAndroidDownloadUrl() {
      return android_download_url;
    }

    public String getPrivacyUrl() {
      return privacy_url;
    }

    public void setAgreementUrl(String agreement_url) {
      this.agreement_url = agreement_url;
    }

    public void setAndroidDownloadUrl(String android_download_url) {
      this.android_download_url = android_download_url;
    }

    public void setPrivacyUrl(String privacy_url) {
      this.privacy_url = privacy_url;
    }
  }
}

/*
 * Requests a paged list from api/client/user_static on the default server, with no getHost
 * override, unlike GetLineApi. Its location and network filters match GetLineApi's, while page and
 * size, both strings, choose the slice; unlike the line APIs it sends no credentials or num.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取静态链接线路
 */
public final class GetStaticLineApi implements IRequestApi {

  private String city;

  private String country;

  private String ip_part;

  private String isp;

  @Override
  public String getApi() {
    return "api/client/user_static";
  }

  public GetStaticLineApi setCity (String city) {
    this.city = city;
    return this;
  }

  public GetStaticLineApi setCountry (String country) {
    this.country = country;
    return this;
  }

  public GetStaticLineApi setIpPart (String ip_part) {
    this.ip_part = ip_part;
    return this;
  }

  public GetStaticLineApi setIsp (String isp) {
    this.isp = isp;
    return this;
  }

  /**
   * Declared beside its setter; the field's position in the class does not change which parameters
   * are sent.
   */
  private String page;

  public GetStaticLineApi setPage (String page) {
    this.page = page;
    return this;
  }

  private String postal;

  public GetStaticLineApi setPostal (String postal) {
    this.postal = postal;
    return this;
  }

  private String size;

  public GetStaticLineApi setSize (String size) {
    this.size = size;
    return this;
  }

  private String state;

  public GetStaticLineApi setState (String state) {
    this.state = state;
    return this;
  }
}

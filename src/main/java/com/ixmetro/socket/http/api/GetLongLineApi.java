/*
 * Same request shape as GetLineApi, but asks api/get_static_ip_list on LineReportUtil.linesBaseUrl
 * for its list. Chained setters fill location filters (country, state, city, postal), network
 * filters (isp, ip_part, ip_time_type), num and the user and pwd pair, each sent as a parameter
 * named after its field.
 */
package com.ixmetro.socket.http.api;

import app.common.LineReportUtil;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

/**
 * 获取长效链接线路
 */
public final class GetLongLineApi implements IRequestApi, IRequestHost {

  private String city;

  private String country;

  private String ip_part;

  private String ip_time_type;

  private String isp;

  private String num;

  private String postal;

  private String pwd;

  private String state;

  private String user;

  /**
   * Points this request at the lines base URL instead of the server configured in AppApplication.
   */
  @Override
  public String getHost() {
    return LineReportUtil.linesBaseUrl;
  }

  @Override
  public String getApi() {
    return "api/get_static_ip_list";
  }

  public GetLongLineApi setCity (String city) {
    this.city = city;
    return this;
  }

  public GetLongLineApi setCountry (String country) {
    this.country = country;
    return this;
  }

  public GetLongLineApi setIpPart (String ip_part) {
    this.ip_part = ip_part;
    return this;
  }

  public GetLongLineApi setIpTimeType (String ip_time_type) {
    this.ip_time_type = ip_time_type;
    return this;
  }

  public GetLongLineApi setIsp (String isp) {
    this.isp = isp;
    return this;
  }

  public GetLongLineApi setNum (String num) {
    this.num = num;
    return this;
  }

  public GetLongLineApi setPostal (String postal) {
    this.postal = postal;
    return this;
  }

  public GetLongLineApi setPwd (String pwd) {
    this.pwd = pwd;
    return this;
  }

  public GetLongLineApi setState (String state) {
    this.state = state;
    return this;
  }

  public GetLongLineApi setUser (String user) {
    this.user = user;
    return this;
  }
}

/*
 * Requests connection lines from api/get_line_list on LineReportUtil.linesBaseUrl rather than the
 * default server. The ten private fields, filled by chained setters, are sent as request
 * parameters: location filters (country, state, city, postal), network filters (isp, ip_part,
 * ip_time_type), a num value, and a user and pwd pair. GetLongLineApi has the same fields and
 * setters; only the path differs.
 */
package com.ixmetro.socket.http.api;

import app.common.LineReportUtil;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

/**
 * 获取链接线路
 */
public final class GetLineApi implements IRequestApi, IRequestHost {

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
   * Overrides the base URL set in AppApplication's EasyConfig; only the path after it comes from
   * getApi.
   */
  @Override
  public String getHost() {
    return LineReportUtil.linesBaseUrl;
  }

  @Override
  public String getApi() {
    return "api/get_line_list";
  }

  public GetLineApi setCity (String city) {
    this.city = city;
    return this;
  }

  public GetLineApi setCountry (String country) {
    this.country = country;
    return this;
  }

  public GetLineApi setIpPart (String ip_part) {
    this.ip_part = ip_part;
    return this;
  }

  public GetLineApi setIpTimeType (String ip_time_type) {
    this.ip_time_type = ip_time_type;
    return this;
  }

  public GetLineApi setIsp (String isp) {
    this.isp = isp;
    return this;
  }

  public GetLineApi setNum (String num) {
    this.num = num;
    return this;
  }

  public GetLineApi setPostal (String postal) {
    this.postal = postal;
    return this;
  }

  public GetLineApi setPwd (String pwd) {
    this.pwd = pwd;
    return this;
  }

  public GetLineApi setState (String state) {
    this.state = state;
    return this;
  }

  public GetLineApi setUser (String user) {
    this.user = user;
    return this;
  }
}

/*
 * Checks a serial number against a user name at api/sn_is_exist; getHost sends this request to
 * LineReportUtil.linesBaseUrl instead of the default server configured in AppApplication.
 */
package com.ixmetro.socket.http.api;

import app.common.LineReportUtil;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

/**
 * 检查 sn 接口
 */
public final class CheckSnApi implements IRequestApi, IRequestHost {

  private String sn;

  private String user_name;

  @Override
  public String getHost() {
    return LineReportUtil.linesBaseUrl;
  }
  @Override
  public String getApi() {
    return "api/sn_is_exist";
  }

  public CheckSnApi setSn (String sn) {
    this.sn = sn;
    return this;
  }

  public CheckSnApi setUserName (String user_name) {
    this.user_name = user_name;
    return this;
  }

}

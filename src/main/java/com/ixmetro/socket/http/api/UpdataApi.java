/*
 * Sends the caller's version string to api/mobile/check_version to check for an update.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 检查版本更新接口
 */
public class UpdataApi implements IRequestApi {

  private String version;

  public UpdataApi setVersion (String version) {
    this.version = version;
    return this;
  }

  @Override
  public String getApi() {
    return "api/mobile/check_version";
  }
}

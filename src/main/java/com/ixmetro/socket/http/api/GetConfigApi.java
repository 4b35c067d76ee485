/*
 * Parameterless request for api/socks/config, the same path InitApi uses.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取系统配置
 */
public final class GetConfigApi implements IRequestApi {

  @Override
  public String getApi() {
    return "api/socks/config";
  }



}

/*
 * Parameterless request to api/socks/get_ip on the default server.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取我的 IP
 */
public final class GetIpApi implements IRequestApi {

  @Override
  public String getApi() {
    return "api/socks/get_ip";
  }
}

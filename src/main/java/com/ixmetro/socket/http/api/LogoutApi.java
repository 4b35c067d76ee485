/*
 * Parameterless logout request to api/mobile/logout; the session id goes in the interceptor's
 * headers.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 用户退出接口
 */
public final class LogoutApi implements IRequestApi {

  @Override
  public String getApi() {
    return "api/mobile/logout";
  }
}

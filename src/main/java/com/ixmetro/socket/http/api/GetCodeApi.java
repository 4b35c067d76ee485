/*
 * Asks api/send_email_code to send a code to the given email; type is passed through exactly as
 * the caller sets it.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码接口
 */
public final class GetCodeApi implements IRequestApi {

  private String email;

  private String type;

  @Override
  public String getApi() {
    return "api/send_email_code";
  }

  public GetCodeApi setEmail (String email) {
    this.email = email;
    return this;
  }

  public GetCodeApi setType (String type) {
    this.type = type;
    return this;
  }
}

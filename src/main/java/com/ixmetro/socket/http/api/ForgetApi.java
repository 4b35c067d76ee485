/*
 * Completes a password reset at api/socks/forget_pass, sending the email, the verification code
 * and the new password, each filled by a chained setter that returns this.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 确定修改密码接口
 */
public final class ForgetApi implements IRequestApi {

  private String code;

  private String email;

  private String password;

  @Override
  public String getApi() {
    return "api/socks/forget_pass";
  }

  public ForgetApi setCode (String code) {
    this.code = code;
    return this;
  }

  public ForgetApi setEmail (String email) {
    this.email = email;
    return this;
  }

  public ForgetApi setPassword (String password) {
    this.password = password;
    return this;
  }
}

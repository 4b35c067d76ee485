/*
 * Registers an account at api/socks/register from an email, a name and a password, set through
 * chained setters and sent as parameters named after the fields.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 注册接口
 */
public final class RegisterApi implements IRequestApi {

  private String email;

  private String name;

  private String password;

  public RegisterApi setEmail (String email) {
    this.email = email;
    return this;
  }

  public RegisterApi setName (String name) {
    this.name = name;
    return this;
  }

  public RegisterApi setPassword (String password) {
    this.password = password;
    return this;
  }

  @Override
  public String getApi() {
    return "api/socks/register";
  }
}

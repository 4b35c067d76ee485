/*
 * Logs in at api/mobile/login with name, username and password as separate parameters, each filled
 * by a chained setter that returns the same object.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 登录接口
 */
public final class LoginApi implements IRequestApi {

  private String name;

  private String password;

  private String username;

  public LoginApi setName (String name) {
    this.name = name;
    return this;
  }

  public LoginApi setPassword (String password) {
    this.password = password;
    return this;
  }

  public LoginApi setUsername (String username) {
    this.username = username;
    return this;
  }

  @Override
  public String getApi() {
    return "api/mobile/login";
  }
}

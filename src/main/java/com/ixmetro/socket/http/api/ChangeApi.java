/*
 * Password-change request to api/socks/set_pass; chained setters fill the current password, the
 * new password and the session id, which the HTTP library sends as parameters named after the
 * fields.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 修改密码接口
 */
public final class ChangeApi implements IRequestApi {

  private String new_password;

  private String password;

  private String session_id;

  @Override
  public String getApi() {
    return "api/socks/set_pass";
  }

  public ChangeApi setNewPassword (String new_password) {
    this.new_password = new_password;
    return this;
  }

  public ChangeApi setPassword (String password) {
    this.password = password;
    return this;
  }

  public ChangeApi setSessionId (String session_id) {
    this.session_id = session_id;
    return this;
  }
}

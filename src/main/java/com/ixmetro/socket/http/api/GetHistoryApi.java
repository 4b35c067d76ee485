/*
 * Reads the history list from /api/client/get_todaylist, sending a caller-supplied type string
 * with the request.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取历史
 */
public final class GetHistoryApi implements IRequestApi {

  private String type;

  @Override
  public String getApi() {
    return "/api/client/get_todaylist";
  }

  public GetHistoryApi setType (String type) {
    this.type = type;
    return this;
  }
}

/*
 * Saves history in a batch to api/client/batch_save_todaylist: data carries the whole batch as one
 * string, and type is sent alongside it as given.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 保存历史
 */
public final class HistoryApi implements IRequestApi {

  private String data;

  private String type;

  public HistoryApi setData (String data) {
    this.data = data;
    return this;
  }

  public HistoryApi setType (String type) {
    this.type = type;
    return this;
  }

  @Override
  public String getApi() {
    return "api/client/batch_save_todaylist";
  }
}

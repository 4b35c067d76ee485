/*
 * Saves collected lines in one call to api/client/batch_save_collect_line, with the whole batch
 * passed as the single data string.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 保存收藏接口
 */
public final class CollectApi implements IRequestApi {

  private String data;

  @Override
  public String getApi() {
    return "api/client/batch_save_collect_line";
  }

  public CollectApi setData (String data) {
    this.data = data;
    return this;
  }

}

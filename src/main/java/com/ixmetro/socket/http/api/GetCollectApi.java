/*
 * Parameterless request reading saved collected lines from api/client/get_collect_line.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取收藏接口
 */
public final class GetCollectApi implements IRequestApi {

  @Override
  public String getApi() {
    return "/api/client/get_collect_line";
  }
}

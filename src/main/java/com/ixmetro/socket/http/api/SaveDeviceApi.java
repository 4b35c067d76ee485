/*
 * Reports a device's proxy status to api/client/save_device, keyed by device_sn; both values are
 * strings passed through unchanged.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 保存用户设备状态
 */
public final class SaveDeviceApi implements IRequestApi {

  private String device_sn;

  private String proxy_status;

  @Override
  public String getApi() {
    return "api/client/save_device";
  }

  public SaveDeviceApi setDeviceSn (String device_sn) {
    this.device_sn = device_sn;
    return this;
  }

  public SaveDeviceApi setProxyStatus (String proxy_status) {
    this.proxy_status = proxy_status;
    return this;
  }
}

/*
 * Requests the device list from api/mobile/get_device and declares DeviceBean and Info, the shapes
 * each response entry is parsed into. DeviceBean holds balances, an IP and a nested Info, and Info
 * holds location codes, addresses, status and account fields. Fields are public strings that a
 * JSON parser can fill by matching keys such as day_balance, while getters add display defaults.
 * In Info every getter replaces null: six of them (city, country, ISP, out IP, state and zip)
 * return "--" for null or empty, and the rest return an empty value. In DeviceBean, getDayBalance,
 * getStaticBalance and getInfo return the raw field, which may be null.
 */
package com.ixmetro.socket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取设备列表
 */
public final class GetDevicesApi implements IRequestApi {

  @Override
  public String getApi() {
    return "api/mobile/get_device";
  }

  /**
   * 设备数据
   */
  public static final class DeviceBean {

    /**
     * getBalance substitutes "0" for null, so callers can display or parse it without a null
     * check.
     */
    public String balance;

    public String day_balance;

    public Info info;

    public String ip;

    public String static_balance;

    public String getBalance () {
        return balance == null ? "0" :balance;
    }

    /**
     * Unlike getBalance, this returns null when the key was absent.
     */
    public String getDayBalance () {
      return day_balance;
    }

    public Info getInfo () {
      return info;
    }

    public String getIp () {
      // Only null is replaced; an empty ip is returned as received.
      return ip == null ? "" : ip;
    }

    public String getStaticBalance () {
      return static_balance;
    }

    /**
     * Stores the value unchanged, null included; the "0" default is applied only when reading
     * through getBalance.
     */
    public void setBalance (String balance) {
      this.balance = balance;
    }

    public void setDayBalance (String day_balance) {
      this.day_balance = day_balance;
    }

    public void setInfo (Info info) {
      this.info = info;
    }

    public void setIp (String ip) {
      this.ip = ip;
    }

    public void setStaticBalance (String static_balance) {
      this.static_balance = static_balance;
    }
  }

  /**
   * 设备信息
   */
  public static final class Info {

    public String city_code;

    public String country_code;

    public String create_time;

    public String device_sn;

    public String domain;

    public String email;

    public String id;

    public String ip_sn;

    public String isp_code;

    public String last_login_time;

    public String last_ping_time;

    public String mobile_type;

    public String name;

    public String online_status;

    public String out_ip;

    public String port;

    public String proxy_status;

    public String remark;

    public String server_ip;

    public String session_id;

    public String st_code;

    public String time_type;

    public String uid;

    public String username;

    public String zip_code;

    public String getCityCode() {
      // An empty or null value becomes "--".
      return city_code == null || city_code.isEmpty() ? "--" : city_code;
    }

    /**
     * Setters store values unchanged, null or empty included; defaults apply only in the getters.
     */
    public void setCityCode(String city_code) {
      this.city_code = city_code;
    }

    public String getCountryCode() {
      // Same rule as getCityCode: an empty or null value becomes "--".
      return country_code == null || country_code.isEmpty() ? "--" :country_code;
    }

    /**
     * Only null is replaced here, so an empty create_time comes back empty rather than as "--".
     */
    public String getCreateTime () {
      return create_time == null ? "" :create_time;
    }

    public String getDeviceSn () {
      return device_sn == null ? "" : device_sn;
    }

    public String getDomain () {
      return domain == null ? "" : domain;
    }

    public String getEmail () {
      return email == null ? "" :email;
    }

    public String getId () {
      return id == null ? "" :id;
    }

    public String getIpSn () {
      return ip_sn == null ? "" : ip_sn;
    }

    public String getIspCode() {
      // An empty or null value becomes "--".
      return isp_code == null || isp_code.isEmpty() ? "--" : isp_code;
    }

    public String getLastLoginTime () {
      return last_login_time == null ? "" :last_login_time;
    }

    public String getLastPingTime () {
      return last_ping_time == null ? "" :last_ping_time;
    }

    public String getMobileType () {
      return mobile_type == null ? "" : mobile_type;
    }

    public String getName () {
      return name == null ? "" : name;
    }

    public String getOnlineStatus () {
      return online_status == null ? "" : online_status;
    }

    /**
     * Returns display text; where the address is tested or passed on, use getRawOutIp, which never
     * yields "--".
     */
    public String getOutIp() {
      // An empty or null value becomes "--".
      return out_ip == null || out_ip.isEmpty() ? "--" : out_ip;
    }

    /**
     * The out IP as received; "" when no line is assigned.
     */
    public String getRawOutIp() {
      // Only null is replaced, so an empty out_ip stays empty; getOutIp would turn both cases into
      // "--".
      return out_ip == null ? "" : out_ip;
    }

    public String getPort () {
      return port == null ? "" : port;
    }

    public String getProxyStatus () {
      return proxy_status == null ? "" : proxy_status;
    }

    public String getRemark () {
      return remark == null ? "" : remark;
    }

    public String getServerIp () {
      return server_ip == null ? "" : server_ip;
    }

    public String getSessionId () {
      return session_id == null ? "" :session_id;
    }

    public String getStCode() {
      // An empty or null value becomes "--".
      return st_code == null || st_code.isEmpty() ? "--" :st_code;
    }

    public String getTimeType () {
      return time_type == null ? "" : time_type;
    }

    public String getUid () {
      return uid == null ? "" : uid;
    }

    public String getUsername () {
      return username == null ? "" : username;
    }

    public String getZipCode() {
      // An empty or null value becomes "--".
      return zip_code == null || zip_code.isEmpty() ? "--" : zip_code;
    }

    public void setCountryCode(String country_code) {
      this.country_code = country_code;
    }

    public void setCreateTime (String create_time) {
      this.create_time = create_time;
    }

    public void setDeviceSn (String device_sn) {
      this.device_sn = device_sn;
    }

    public void setDomain (String domain) {
      this.domain = domain;
    }

    public void setEmail (String email) {
      this.email = email;
    }

    public void setId (String id) {
      this.id = id;
    }

    public void setIpSn (String ip_sn) {
      this.ip_sn = ip_sn;
    }

    public void setIspCode(String isp_code) {
      this.isp_code = isp_code;
    }

    public void setLastLoginTime (String last_login_time) {
      this.last_login_time = last_login_time;
    }

    public void setLastPingTime (String last_ping_time) {
      this.last_ping_time = last_ping_time;
    }

    public void setMobileType (String mobile_type) {
      this.mobile_type = mobile_type;
    }

    public void setName (String name) {
      this.name = name;
    }

    public void setOnlineStatus (String online_status) {
      this.online_status = online_status;
    }

    public void setOutIp(String out_ip) {
      this.out_ip = out_ip;
    }

    public void setPort (String port) {
      this.port = port;
    }

    public void setProxyStatus (String proxy_status) {
      this.proxy_status = proxy_status;
    }

    public void setRemark (String remark) {
      this.remark = remark;
    }

    public void setServerIp (String server_ip) {
      this.server_ip = server_ip;
    }

    public void setSessionId (String session_id) {
      this.session_id = session_id;
    }

    public void setStCode(String st_code) {
      this.st_code = st_code;
    }

    public void setTimeType (String time_type) {
      this.time_type = time_type;
    }

    public void setUid (String uid) {
      this.uid = uid;
    }

    public void setUsername (String username) {
      this.username = username;
    }

    public void setZipCode(String zip_code) {
      this.zip_code = zip_code;
    }
  }
}

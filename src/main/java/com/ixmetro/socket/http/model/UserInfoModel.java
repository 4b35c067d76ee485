/*
 * Serializable holder for session data: a session id, the fields s and ip, and a nested UserInfo
 * with account, count, port and proxy-domain values. Most getters turn null into an empty string,
 * or into a fresh UserInfo, so callers can use results without null checks. The port and
 * proxy-domain getters of UserInfo instead return null as stored. toString prints the raw fields,
 * so it shows null where the getters would give empty values.
 */
package com.ixmetro.socket.http.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {

    public String session_id;
    public String s;
    public String ip;
    public UserInfo info;

    /**
     * When info is null, each call returns a new UserInfo that is not stored, so setting fields on
     * it leaves this model unchanged; attach one with setInfo instead.
     */
    public UserInfo getInfo() {
        return info==null?new UserInfo():info;
    }

    public String getIp() {
        return ip==null?"":ip;
    }

    public String getS() {
        return s==null?"":s;
    }

    /**
     * The session accessors are named getSessionId and setSessionId but read and write the
     * snake_case field session_id.
     */
    public String getSessionId() {
        return session_id==null?"":session_id;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSessionId(String session_id) {
        this.session_id = session_id;
    }

    /**
     * UserInfo does not override toString, so info prints as Object's class-name-and-hash form, or
     * as null when unset.
     */
    @Override
    public String toString() {
        return "UserInfoModel{" +
                "sessionId='" + session_id + '\'' +
                ", s='" + s + '\'' +
                ", ip='" + ip + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * This is an inner, non-static class, so each instance holds its enclosing UserInfoModel. One
     * can only be created through an outer instance, as getInfo does, and serializing it also
     * serializes that outer model.
     */
    public class UserInfo implements Serializable {

        public String id;
        public String username;
        public String pwd;
        /**
         * ip_nums and day_ip_nums are strings, not numbers, and their getters return "" when null,
         * so any numeric parse must handle empty text.
         */
        public String ip_nums;
        public String email;
        public String phone;
        public String long_port;
        public String day_ip_nums;
        public String popular_port;
        public String static_port;
        public String eu_proxy_domain;
        public String as_proxy_domain;
        public String na_proxy_domain;

        /**
         * Like the other port and proxy-domain getters, this returns null when unset instead of
         * the empty string the other getters here give.
         */
        public String getAs_proxy_domain() {
            return as_proxy_domain;
        }

        public String getDay_ip_nums() {
            return day_ip_nums==null?"":day_ip_nums;
        }

        public String getEmail() {
            return email==null?"":email;
        }

        public String getEu_proxy_domain() {
            return eu_proxy_domain;
        }

        public String getId() {
            return id==null?"":id;
        }

        public String getIp_nums() {
            return ip_nums==null?"":ip_nums;
        }

        public String getLong_port() {
            return long_port;
        }

        public String getNa_proxy_domain() {
            return na_proxy_domain;
        }

        public String getPhone() {
            return phone==null?"":phone;
        }

        public String getPopular_port() {
            return popular_port;
        }

        public String getPwd() {
            return pwd==null?"":pwd;
        }

        public String getStatic_port() {
            return static_port;
        }

        public String getUsername() {
            return username==null?"":username;
        }

        public void setAs_proxy_domain(String as_proxy_domain) {
            this.as_proxy_domain = as_proxy_domain;
        }

        public void setDay_ip_nums(String day_ip_nums) {
            this.day_ip_nums = day_ip_nums;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEu_proxy_domain(String eu_proxy_domain) {
            this.eu_proxy_domain = eu_proxy_domain;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp_nums(String ip_nums) {
            this.ip_nums = ip_nums;
        }

        public void setLong_port(String long_port) {
            this.long_port = long_port;
        }

        public void setNa_proxy_domain(String na_proxy_domain) {
            this.na_proxy_domain = na_proxy_domain;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPopular_port(String popular_port) {
            this.popular_port = popular_port;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setStatic_port(String static_port) {
            this.static_port = static_port;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}

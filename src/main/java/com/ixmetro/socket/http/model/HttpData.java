/*
 * Generic response envelope with its payload in ret_data. isSuccess tests ret equal to 0, while
 * isLoginInvalid tests code, so the two checks read different fields. Only code has a setter in
 * this class.
 */
package com.ixmetro.socket.http.model;

public class HttpData<T> {
    private int code;
    private String msg;
    private int ret;
    private T ret_data;
    private int timestamp;

    public int getCode() {
        return code;
    }

    public T getRetData() {
        return ret_data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        return ret == 0;
    }

    public boolean isLoginInvalid() {
        return code == 1001;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

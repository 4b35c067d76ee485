/*
 * Response envelope like HttpData, but its payload is under data and success is judged by code
 * equal to 0 rather than by ret. isLoginInvalid reads the same code field, so a response cannot be
 * both successful and login-invalid.
 */
package com.ixmetro.socket.http.model;

public class HttpResData<T> {
    private int code;
    private String msg;
    private int ret;
    private T data;
    private int timestamp;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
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
        return code == 0;
    }

    public boolean isLoginInvalid() {
        return code == 1001;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

/*
 * Holds a login token whose getter returns an empty string instead of null when none is set.
 */
package com.ixmetro.socket.http.model;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    private String token;

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

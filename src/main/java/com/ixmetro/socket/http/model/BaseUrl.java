/*
 * Gson holder for a list of host strings read from the "host" key. getHost returns the stored list
 * itself, which is null when the key is missing.
 */
package com.ixmetro.socket.http.model;

import java.util.List;

public class BaseUrl {
    private List<String> host;

    public List<String> getHost() {
        return host;
    }

    public void setHost(List<String> host) {
        this.host = host;
    }

    @Override
    public String toString() {
        return "BaseUrl{" +
                "host=" + host +
                '}';
    }
}

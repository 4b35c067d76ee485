// Stand-in for EasyHttp's com.hjq.http.config.IRequestHost (not the real library): a request's host,
// which wins over the server's.
package com.hjq.http.config;

public interface IRequestHost {
    String getHost();
}

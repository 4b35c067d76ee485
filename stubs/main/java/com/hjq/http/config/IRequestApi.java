// Stand-in for EasyHttp's com.hjq.http.config.IRequestApi (not the real library): a request's path.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}

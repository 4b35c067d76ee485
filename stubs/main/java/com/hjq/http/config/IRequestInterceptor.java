// Stand-in for EasyHttp's com.hjq.http.config.IRequestInterceptor (not the real library): sees and
// may change each request's parameters and headers before it is sent.
package com.hjq.http.config;

import java.util.Map;

public interface IRequestInterceptor {
    void interceptArguments(IRequestApi api, Map<String, Object> params, Map<String, String> headers);
}

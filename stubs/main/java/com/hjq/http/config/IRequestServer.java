// Stand-in for EasyHttp's com.hjq.http.config.IRequestServer (not the real library): the default
// server (host and path), body type, cache mode and client of every request.
package com.hjq.http.config;

import com.hjq.http.EasyConfig;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

public interface IRequestServer extends IRequestHost {

    default String getPath() {
        return "";
    }

    default BodyType getBodyType() {
        return BodyType.FORM;
    }

    default CacheMode getCacheMode() {
        return CacheMode.DEFAULT;
    }

    default OkHttpClient getClient() {
        return EasyConfig.getInstance().getClient();
    }
}

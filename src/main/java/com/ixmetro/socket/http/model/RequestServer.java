/*
 * Supplies the host, path, body type, cache mode and client that the com.hjq.http request library
 * reads for a request. The host comes from LineReportUtil and every body is sent as a form, while
 * cache mode and client fall back to the interface defaults.
 */
package com.ixmetro.socket.http.model;

import app.common.LineReportUtil;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

public class RequestServer implements IRequestServer {

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public CacheMode getCacheMode() {
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public String getHost() {
        // The base URL is fetched from LineReportUtil on each call and not kept here.
        return LineReportUtil.getApiBaseUrl();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    @Override
    public OkHttpClient getClient() {
        return IRequestServer.super.getClient();
    }
}

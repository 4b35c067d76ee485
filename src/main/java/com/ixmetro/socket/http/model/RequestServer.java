package com.ixmetro.socket.http.model;

import app.common.LineReportUtil;
import c.i.d.i.e_2;
import c.i.d.i.l;
import c.i.d.i.m;
import c.i.d.m.a_2;
import c.i.d.m.b_2;

import okhttp3.OkHttpClient;

/**
 * Every method here only delegates or returns a constant; the base address is read from
 * LineReportUtil on each call, not cached.
 */
public class RequestServer implements m {

    @Override
    public String a() {
        return "";
    }

    @Override
    public b_2 b() {
        return l.a(this);
    }

    @Override
    public String c() {
        return LineReportUtil.getApiBaseUrl();
    }

    @Override
    public a_2 d() {
        // Always reports FORM, whatever request this is used for.
        return a_2.FORM;
    }

    @Override
    public OkHttpClient e() {
        return e_2.a(this);
    }
}

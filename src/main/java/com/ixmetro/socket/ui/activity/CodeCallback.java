/*
 * Reacts to the response of the forgot-password verification-code request by starting the
 * countdown on ForgetActivity's countdown view, or by toasting the error message when the request
 * fails.
 */
package com.ixmetro.socket.ui.activity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.ixmetro.socket.http.model.HttpData;

import okhttp3.Call;

/**
 * describe:获取验证码回调
 */
public class CodeCallback extends HttpCallback<HttpData<Void>> {

    private final ForgetActivity activity;

    public CodeCallback(ForgetActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onSucceed(HttpData<Void> result) {
        // Runs for any successful response without checking its ret code, unlike ResetCallback.
        ForgetActivity.getCountdownView(activity).start();
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        activity.toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {

    }
}

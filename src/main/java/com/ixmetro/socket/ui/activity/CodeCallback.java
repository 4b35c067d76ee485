package com.ixmetro.socket.ui.activity;

import c.i.d.l.a_2;
import c.i.d.l.e_2;

import com.ixmetro.socket.http.model.HttpData;

import okhttp3.Call;

/**
 * describe:获取验证码回调
 */
public class CodeCallback extends a_2<HttpData<Void>> {

    private final ForgetActivity activity;

    public CodeCallback(ForgetActivity activity, e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void K0(Call call) {

    }

    /**
     * Only a successful response reaches the countdown view; a failure leaves it as is and toasts
     * the exception message.
     */
    @Override
    public void b0(HttpData<Void> result) {
        ForgetActivity.getCountdownView(activity).w();
    }

    @Override
    public void e0(Exception e) {
        super.e0(e);
        activity.toast(e.getMessage());
    }

    @Override
    public void n(Call call) {

    }
}

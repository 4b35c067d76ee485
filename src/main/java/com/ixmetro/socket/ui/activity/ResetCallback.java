/*
 * Handles the response of the password-reset request. A null result or ret -1 shows a cancelable
 * dialog with text_073. Ret 0 toasts text_003, and 500 ms later it returns the email and new
 * password as an OK result and closes the screen. A failed request toasts its message.
 */
package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.ixmetro.socket.ui.dialog.MessageDialog;
import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.LoginEntity;

import okhttp3.Call;

/**
 * describe:重置回调
 */
public class ResetCallback extends HttpCallback<HttpData<LoginEntity>> {

     private final ForgetActivity activity;

    public ResetCallback(ForgetActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    /**
     * The extra keys must match ForgetActivity's EMAIL_KEY and PASSWORD_KEY. The inputs are read
     * when this runs, after the delay.
     */
    private void finishWithResult() {
        // 将电话号码和密码回传到前一个界面
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("email", ForgetActivity.getEmailInput(activity).getText().toString())
                .putExtra("password", ForgetActivity.getPasswordInput(activity).getText().toString()));
        // Closing after setResult delivers the extras to the callback registered in start(), which
        // then calls onAccountSubmit.
        activity.finish();
    }

    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onSucceed(HttpData<LoginEntity> result) {
        // Any ret other than -1 or 0 matches neither branch, so nothing is shown and the screen
        // stays open.
        if (result == null  || result.getRet() == -1) {
            new MessageDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.text_073))
                    .setCancelable(true)
                    .show();
        } else if(result.getRet()==0) {
            activity.toast(R.string.text_003);
            activity.postDelayed(this::finishWithResult, 500);
        }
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

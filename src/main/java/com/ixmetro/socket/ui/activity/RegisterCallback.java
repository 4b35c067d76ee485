/*
 * Handles the RegisterApi reply for RegisterActivity. A null reply or ret -1 shows text_073. With
 * ret 0 it toasts register_success_login and, after 500 ms, logs in with the text then in the
 * e-mail and password fields. Other ret values do nothing.
 */
package com.ixmetro.socket.ui.activity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.LoginEntity;
import com.ixmetro.socket.ui.dialog.MessageDialog;

import okhttp3.Call;

public class RegisterCallback extends HttpCallback<HttpData<LoginEntity>> {

    private final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    /**
     * Reads the fields when the delay fires, not when the reply came in, so edits made within
     * those 500 ms are used.
     */
    private void autoLogin() {
        RegisterActivity.startLogin(
                this.activity,
                RegisterActivity.getEmailEdit(this.activity).getText().toString(),
                RegisterActivity.getPasswordEdit(this.activity).getText().toString()
        );
    }

    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onSucceed(HttpData<LoginEntity> data) {
        if (data == null || data.getRet() == -1) {
            new MessageDialog.Builder(this.activity).setMessage(this.activity.getString(R.string.text_073)).setCancelable(true).show();
            return;
        }
        if (data.getRet() == 0) {
            this.activity.toast(R.string.register_success_login);
            // postDelayed runs autoLogin on the activity after 500 ms.
            this.activity.postDelayed(this::autoLogin, 500);
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // Toasts the exception message after the base failure handling.
        this.activity.toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {

    }
}

package com.ixmetro.socket.ui.activity;

import c.i.d.l.a_2;
import c.i.d.l.e_2;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.LoginEntity;
import com.ixmetro.socket.ui.dialog.Dialogs;

import okhttp3.Call;

public class RegisterCallback extends a_2<HttpData<LoginEntity>> {

    private final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity, e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    private void autoLogin() {
        RegisterActivity.startLogin(
                this.activity,
                RegisterActivity.getPhoneEdit(this.activity).getText().toString(),
                RegisterActivity.getPasswordEdit(this.activity).getText().toString()
        );
    }

    @Override
    public void K0(Call call) {

    }

    @Override
    public void b0(HttpData<LoginEntity> data) {
        if (data == null || data.getRet() == -1) {
            new Dialogs.Builder(this.activity).setMessage(this.activity.getString(R.string.text_073)).e0(true).Y();
            return;
        }
        if (data.getRet() == 0) {
            this.activity.toast(R.string.register_success_login);
            this.activity.w(this::autoLogin, 500);
        }
    }

    @Override
    public void e0(Exception e) {
        super.e0(e);
        this.activity.toast(e.getMessage());
    }

    @Override
    public void n(Call call) {

    }
}

package com.ixmetro.socket.ui.activity;

import c.c.a.c.l0;
import c.i.d.l.a_2;
import c.i.d.l.e_2;
import c.i.h.k;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.kit.app.store.UserStore;
import com.kit.app.ui.dialog.TipDialog;

import okhttp3.Call;

public class LoginUserCallback extends a_2<HttpData<UserInfoModel>> {
    public final LoginActivity activity;

    public LoginUserCallback(LoginActivity activity,e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void K0(Call call) {
    }

    @Override
    public void n(Call call) {
    }

    @Override
    public void b0(HttpData<UserInfoModel> data) {
        if(data != null && data.getCode() != -1){
            if(data.getCode() == 0){
                l0.o(data.getData().toString());
                UserInfoModel userInfoModel = data.getData();
                UserStore.getInstance().saveUserInfo(userInfoModel);
                UserStore.getInstance().saveSessionId(data.getData().getSessionId());
                UserStore.getInstance().saveUsername(data.getData().getInfo().getUsername());
                UserStore.getInstance().savePassword(LoginActivity.getPasswordEdit(activity).getText().toString());
                HomeActivity.start(activity);
            }
        }else{
            new TipDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.text_073))
                    .setCancelable(true)
                    .show();
        }
    }

    @Override
    public void e0(Exception e) {
        super.e0(e);
        k.u(e.getMessage());
    }
}

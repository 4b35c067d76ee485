/*
 * Handles the login reply for LoginActivity. Code 0 stores the user info, session id and returned
 * username in UserManager, along with the password still typed in the screen's field, and then
 * opens HomeActivity. A null reply or code -1 shows a message dialog. Any other code does nothing.
 * A failed request runs the base handling and then toasts the exception message.
 */
package com.ixmetro.socket.ui.activity;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.UserInfoModel;
import app.manager.UserManager;
import com.ixmetro.socket.ui.dialog.MessageDialog;

import okhttp3.Call;

public class LoginUserCallback extends HttpCallback<HttpData<UserInfoModel>> {
    public final LoginActivity activity;

    public LoginUserCallback(LoginActivity activity,OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onStart(Call call) {
    }

    @Override
    public void onEnd(Call call) {
    }

    @Override
    public void onSucceed(HttpData<UserInfoModel> data) {
        // Only a null reply or code -1 reaches the dialog branch. Codes other than 0 and -1 fall
        // through silently.
        if(data != null && data.getCode() != -1){
            if(data.getCode() == 0){
                LogUtils.d(data.getRetData().toString());
                UserInfoModel userInfoModel = data.getRetData();
                UserManager.getInstance().setUserInfo(userInfoModel);
                UserManager.getInstance().setSessionId(data.getRetData().getSessionId());
                UserManager.getInstance().setUsername(data.getRetData().getInfo().getUsername());
                // The password is read from the field when the reply arrives, so any edits made
                // while the request was pending are what gets stored.
                UserManager.getInstance().setPassword(LoginActivity.getPasswordEdit(activity).getText().toString());
                HomeActivity.start(activity);
            }
        }else{
            new MessageDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.text_073))
                    .setCancelable(true)
                    .show();
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // getMessage() may be null for some exceptions, and that null is passed straight to the
        // toast.
        ToastUtils.show(e.getMessage());
    }
}

package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import b.b.k0;

import c.c.a.c.l0;
import c.c.a.c.x0;
import c.h.a.i_2;
import c.i.d.l.a_2;

import com.blankj.utilcode.util.ToastUtils;
import com.ixmetro.socket.R;
import com.ixmetro.socket.aop.LogCall;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import com.ixmetro.socket.config.AppConfig;
import com.ixmetro.socket.http.api.LoginApi;
import com.ixmetro.socket.http.api.RegisterApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.manager.FormValidator;
import com.ixmetro.socket.ui.dialog.Dialogs;
import com.hjq.base.BaseActivity;

import okhttp3.Call;

/**
 *    desc   : 注册界面
 */
public final class RegisterActivity extends AppActivity
        implements TextView.OnEditorActionListener {

    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_PASSWORD = "password";
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView commitView;
    private TextView toLoginView;

    public static EditText getPhoneEdit(RegisterActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getPasswordEdit(RegisterActivity activity) {
        return activity.passwordEdit;
    }

    public static void startLogin(RegisterActivity activity, String email, String password) {
        activity.login(email, password);
    }

    @LogCall
    public static void start(BaseActivity activity, String email, String password, final OnRegisterListener listener) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PASSWORD, password);
        activity.R1(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                listener.onRegistered(
                        data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_PASSWORD));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_register_phone);
        passwordEdit = findViewById(R.id.et_register_password1);
        confirmPasswordEdit = findViewById(R.id.et_register_password2);
        commitView = findViewById(R.id.btn_register_commit);
        toLoginView = findViewById(R.id.tv_to_login);
        g(commitView, toLoginView);
        confirmPasswordEdit.setOnEditorActionListener(this);

        i_2.a2(this, findViewById(R.id.iv_logo));

        FormValidator.with(this)
                .addView(phoneEdit)
                .addView(passwordEdit)
                .addView(confirmPasswordEdit)
                .setMain(commitView)
                .build();
    }

    @Override
    public void initData() {

    }

    @Override
    @k0
    public i_2 createStatusBarConfig() {
        return super.createStatusBarConfig()
                .g1(R.color.white)
                .c1(true);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == commitView) {
            if (!x0.h(phoneEdit.getText().toString())) {
                ToastUtils.T(R.string.enter_format_email);
                return;
            }
            if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                toast(R.string.text_033);
                return;
            }
            u(getCurrentFocus());
            c.i.d.b_2.j(this).a(new RegisterApi()
                    .setEmail(phoneEdit.getText().toString())
                    .setPassword(passwordEdit.getText().toString())
                    .setName(AppConfig.getInstance().getName())
            )
                    .s(new RegisterCallback(this, this));
        } else if (view == toLoginView) {
            finish();
        }
    }

    /**
     * {@link android.widget.TextView.OnEditorActionListener}
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(commitView);
            return true;
        }
        return false;
    }

    public interface OnRegisterListener {

        /**
         * 注册成功
         */
        void onRegistered(String email, String password);

        /**
         * 注册取消
         */
        void onCancel();
    }

    private void login(final String email, final String password) {
        c.i.d.b_2.j(this).a(new LoginApi()
                .setUsername(email)
                .setPassword(password)
                .setName(AppConfig.getInstance().getName())
        ).s(new a_2<HttpData<UserInfoModel>>(this) {

            @Override
            public void K0(Call call) {

            }

            @Override
            public void b0(HttpData<UserInfoModel> data) {
                if (data == null || data.getRet() == -1) {
                    new Dialogs.Builder(RegisterActivity.this).setMessage(getString(R.string.text_073)).e0(true).Y();
                    return;
                }
                if (data.getRet() == 0) {
                    l0.o(data.getRetData().toString());
                    UserInfoModel user = data.getRetData();
                    AppConfig.getInstance().setUserInfo(user);
                    AppConfig.getInstance().setSessionId(user.getSessionId());
                    AppConfig.getInstance().setUsername(user.getInfo().getUsername());
                    AppConfig.getInstance().setPassword(password);
                    HomeActivity.start(RegisterActivity.this);
                    finish();
                }
            }

            @Override
            public void e0(Exception e) {
                super.e0(e);
                c.i.h.k.u(e.getMessage());
            }

            @Override
            public void n(Call call) {

            }
        });
    }
}

package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import b.b.k0;

import c.h.a.i_2;
import c.i.d.b_2;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.LoginApi;
import com.kit.app.annotation.DebugLog;
import com.kit.app.annotation.SingleClick;
import com.kit.app.base.BaseActivity;
import com.kit.app.manager.ActivityStack;
import com.kit.app.manager.InputTextManager;
import com.kit.app.store.UserStore;
import com.kit.app.util.DoubleClickHelper;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private static final String EMAIL_KEY = "email";
    private static final String PASSWORD_KEY = "password";

    private EditText phoneEdit;
    private EditText passwordEdit;

    private View forgetView;
    private View registerView;
    private TextView loginButton;

    public static EditText getPasswordEdit(LoginActivity activity) {
        return activity.passwordEdit;
    }

    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int I1() {
        return R.layout.login_activity;
    }

    @Override
    public void K1() {
        phoneEdit.setText(UserStore.getInstance().getUsername());
        passwordEdit.setText(UserStore.getInstance().getPassword());
    }

    @Override
    public void N1() {
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        forgetView = findViewById(R.id.tv_login_forget);
        registerView = findViewById(R.id.tv_login_register);
        loginButton = findViewById(R.id.btn_login_commit);

        i_2.a2(this, findViewById(R.id.iv_logo));

        // 设置点击监听
        g(forgetView, registerView, loginButton);
        passwordEdit.setOnEditorActionListener(this);
        InputTextManager.with(this)
                .addView(phoneEdit)
                .addView(passwordEdit)
                .setMain(loginButton)
                .build();
    }

    private void fillCredentials(String email, String password) {
        phoneEdit.setText(email);
        passwordEdit.setText(password);
        // 点击登录按钮
        passwordEdit.requestFocus();
        passwordEdit.setSelection(passwordEdit.getText().length());
        onClick(loginButton);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == forgetView) {
            ForgetActivity.start(this, (email, password) -> {});
        } else if (v == registerView) {
            RegisterActivity.start(this, phoneEdit.getText().toString(), passwordEdit.getText().toString(),
                    (email, password) -> fillCredentials(email, password));
        } else if (v == loginButton) {
            // 隐藏软键盘
            u(getCurrentFocus());

            b_2.j(this)
                    .a(new LoginApi().setUsername(phoneEdit.getText().toString()).setPassword(passwordEdit.getText().toString()).setName(UserStore.getInstance().getName()))
                    .s(new LoginUserCallback(this,this));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE) && loginButton.isEnabled()) {
            onClick(loginButton);
            return true;
        }
        return false;
    }

    @Override
    @k0
    public i_2 T1() {
        return super.T1().g1(R.color.white);
    }

    @Override
    public void onBackPressed() {
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false);
            w(() -> ActivityStack.getInstance().finishAllActivities(), 300);
            return;
        }

        J(R.string.text_005);
    }
}

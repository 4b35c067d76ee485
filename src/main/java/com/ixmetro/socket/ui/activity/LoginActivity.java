/*
 * Login screen that fills its fields from the username and password stored in UserManager.
 * Submitting posts LoginApi with the typed email and password plus the stored name, and
 * LoginUserCallback handles the reply. The forget and register screens start from here. When one
 * returns RESULT_OK, initData reloads the fields from UserManager, which is how values saved
 * through setCredentials appear. Back leaves the app only when ExitGuard.check() passes; otherwise
 * it shows a toast.
 */
package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.LoginApi;
import com.ixmetro.socket.aop.LogCall;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import com.ixmetro.socket.manager.AppManager;
import com.ixmetro.socket.manager.InputTextManager;
import app.manager.UserManager;
import com.ixmetro.socket.util.ExitGuard;

import app.bridge.ForgetBridge;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends AppActivity implements TextView.OnEditorActionListener {

    private static final String EMAIL_KEY = "email";
    private static final String PASSWORD_KEY = "password";

    private EditText emailEdit;
    private EditText passwordEdit;

    private View forgetView;
    private View registerView;
    private TextView loginButton;

    /**
     * LoginUserCallback uses this to read the typed password once login succeeds.
     */
    public static EditText getPasswordEdit(LoginActivity activity) {
        return activity.passwordEdit;
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    @LogCall
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initData() {
        emailEdit.setText(UserManager.getInstance().getUsername());
        passwordEdit.setText(UserManager.getInstance().getPassword());
    }

    @Override
    public void initView() {
        emailEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        forgetView = findViewById(R.id.tv_login_forget);
        registerView = findViewById(R.id.tv_login_register);
        loginButton = findViewById(R.id.btn_login_commit);

        ImmersionBar.setTitleBar(this, findViewById(R.id.iv_logo));

        // 设置点击监听
        setOnClickListener(forgetView, registerView, loginButton);
        passwordEdit.setOnEditorActionListener(this);
        InputTextManager.with(this)
                .addView(emailEdit)
                .addView(passwordEdit)
                .setMain(loginButton)
                .build();
    }

    /**
     * Fills both fields, moves focus to the password with the cursor at its end, and submits
     * through the same onClick path as a button press.
     */
    public void autoFill(String email, String password) {
        emailEdit.setText(email);
        passwordEdit.setText(password);
        // 点击登录按钮
        passwordEdit.requestFocus();
        // The cursor index equals the text length, which puts it after the last character.
        passwordEdit.setSelection(passwordEdit.getText().length());
        onClick(loginButton);
    }

    /**
     * Keeps the account and the new password that the reset screen returned; the login fields are
     * filled from them when this screen gets the result.
     */
    public static void setCredentials(String account, String password) {
        UserManager.getInstance().setUsername(account);
        UserManager.getInstance().setPassword(password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the fields from UserManager; any other result leaves the typed
        // values alone.
        if (resultCode == RESULT_OK) {
            initData();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == forgetView) {
            ForgetActivity.start(this, ForgetBridge.INSTANCE);
        } else if (v == registerView) {
            // Passes the current field values and a callback tied to this screen.
            RegisterActivity.start(this, emailEdit.getText().toString(), passwordEdit.getText().toString(),
                    new app.bridge.RegisterCallback(this));
        } else if (v == loginButton) {
            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());

            // The name comes from UserManager, not from a field on this screen. The reply goes to
            // LoginUserCallback.
            EasyHttp.post(this)
                    .api(new LoginApi().setUsername(emailEdit.getText().toString()).setPassword(passwordEdit.getText().toString()).setName(UserManager.getInstance().getName()))
                    .request(new LoginUserCallback(this,this));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done submits only while the login button is enabled. Otherwise it returns false and the
        // default editor handling runs.
        if ((actionId == EditorInfo.IME_ACTION_DONE) && loginButton.isEnabled()) {
            onClick(loginButton);
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig().navigationBarColor(R.color.white);
    }

    @Override
    public void onBackPressed() {
        // When the guard passes, the task moves to the back and all activities are finished 300 ms
        // later. Otherwise a toast is shown.
        if (ExitGuard.check()) {
            moveTaskToBack(false);
            postDelayed(() -> AppManager.getInstance().finishAllActivities(), 300);
            return;
        }

        toast(R.string.text_005);
    }
}

/*
 * Sign-up screen. It checks the e-mail format and that the two passwords match, then posts
 * RegisterApi with the name cached in UserManager. RegisterCallback handles the reply and, on
 * success, calls back into login() through the static helpers here. login() stores the returned
 * user, session id, username and the typed password in UserManager, then opens HomeActivity and
 * closes this screen. start() lets a caller open the screen prefilled and receive the outcome
 * through RegisterListener.
 */
package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.toast.ToastUtils;
import com.ixmetro.socket.R;
import com.ixmetro.socket.aop.LogCall;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import app.manager.UserManager;
import com.ixmetro.socket.http.api.LoginApi;
import com.ixmetro.socket.http.api.RegisterApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.manager.InputTextManager;
import com.ixmetro.socket.ui.dialog.MessageDialog;
import com.hjq.base.BaseActivity;

import okhttp3.Call;

/**
 *    desc   : 注册界面
 */
public final class RegisterActivity extends AppActivity
        implements TextView.OnEditorActionListener {

    /**
     * These keys name the prefill extras in the launch intent and are read again from the result
     * intent in start().
     */
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_PASSWORD = "password";
    private EditText emailEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView commitView;
    private TextView toLoginView;

    /**
     * RegisterCallback uses these static accessors to reach the private fields and login(); it
     * reads the field text at the moment its delayed auto-login runs.
     */
    public static EditText getEmailEdit(RegisterActivity activity) {
        return activity.emailEdit;
    }

    public static EditText getPasswordEdit(RegisterActivity activity) {
        return activity.passwordEdit;
    }

    public static void startLogin(RegisterActivity activity, String email, String password) {
        activity.login(email, password);
    }

    @LogCall
    public static void start(BaseActivity activity, String email, String password, final RegisterListener listener) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PASSWORD, password);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A result that carries no Intent reaches neither callback, not even onCancel.
            // Otherwise, RESULT_OK passes the e-mail and password extras on, and any other code
            // counts as a cancel.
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
        emailEdit = findViewById(R.id.et_register_phone);
        passwordEdit = findViewById(R.id.et_register_password1);
        confirmPasswordEdit = findViewById(R.id.et_register_password2);
        commitView = findViewById(R.id.btn_register_commit);
        toLoginView = findViewById(R.id.tv_to_login);
        setOnClickListener(commitView, toLoginView);
        confirmPasswordEdit.setOnEditorActionListener(this);

        ImmersionBar.setTitleBar(this, findViewById(R.id.iv_logo));

        // Ties all three fields to the commit button through InputTextManager.
        InputTextManager.with(this)
                .addView(emailEdit)
                .addView(passwordEdit)
                .addView(confirmPasswordEdit)
                .setMain(commitView)
                .build();
    }

    @Override
    public void initData() {
        // The e-mail and password typed on the login screen
        emailEdit.setText(getIntent().getStringExtra(EXTRA_EMAIL));
        passwordEdit.setText(getIntent().getStringExtra(EXTRA_PASSWORD));
    }

    @Override
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
                .keyboardEnable(true);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first failure. A malformed e-mail shows
        // enter_format_email. Passwords "abc1" and "abc2" pass the e-mail check but fail the
        // equality test and show text_033.
        if (view == commitView) {
            if (!RegexUtils.isEmail(emailEdit.getText().toString())) {
                ToastUtils.show(R.string.enter_format_email);
                return;
            }
            if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                toast(R.string.text_033);
                return;
            }
            hideKeyboard(getCurrentFocus());
            // RegisterCallback gets this activity both as its screen and as its HTTP listener.
            EasyHttp.post(this).api(new RegisterApi()
                    .setEmail(emailEdit.getText().toString())
                    .setPassword(passwordEdit.getText().toString())
                    .setName(UserManager.getInstance().getName())
            )
                    .request(new RegisterCallback(this, this));
        } else if (view == toLoginView) {
            // Going to login just closes this screen and sets no result.
            finish();
        }
    }

    /**
     * {@link android.widget.TextView.OnEditorActionListener}
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done key on the confirm-password field runs the same path as tapping commit.
        // Returning true consumes the action; other IME actions keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(commitView);
            return true;
        }
        return false;
    }

    public interface RegisterListener {

        /**
         * 注册成功
         */
        void onRegistered(String email, String password);

        /**
         * 注册取消
         */
        void onCancel();
    }

    /**
     * Reached only through startLogin, after a registration reply with ret 0, using the e-mail as
     * the username.
     */
    private void login(final String email, final String password) {
        EasyHttp.post(this).api(new LoginApi()
                .setUsername(email)
                .setPassword(password)
                .setName(UserManager.getInstance().getName())
        ).request(new HttpCallback<HttpData<UserInfoModel>>(this) {

            // These empty overrides replace the base callback's start and end handling.
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<UserInfoModel> data) {
                // A null reply or ret -1 shows text_073. Only ret 0 logs the user in; any other
                // ret does nothing.
                if (data == null || data.getRet() == -1) {
                    new MessageDialog.Builder(RegisterActivity.this).setMessage(getString(R.string.text_073)).setCancelable(true).show();
                    return;
                }
                if (data.getRet() == 0) {
                    LogUtils.d(data.getRetData().toString());
                    UserInfoModel user = data.getRetData();
                    UserManager.getInstance().setUserInfo(user);
                    UserManager.getInstance().setSessionId(user.getSessionId());
                    UserManager.getInstance().setUsername(user.getInfo().getUsername());
                    // The password comes from the parameter, not the reply. SplashActivity later
                    // reads this username and password to log in again on its own.
                    UserManager.getInstance().setPassword(password);
                    HomeActivity.start(RegisterActivity.this);
                    finish();
                }
            }

            @Override
            public void onFail(Exception e) {
                // The base failure handling runs first, then the exception message is toasted.
                super.onFail(e);
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }
}

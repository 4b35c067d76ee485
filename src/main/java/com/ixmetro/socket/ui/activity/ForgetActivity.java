/*
 * Password-reset screen where the user enters an email, requests a verification code, then submits
 * the code with a new password typed twice. Taps on the countdown view, commit button and login
 * link, and the Done key on the confirm field, all go through onClick. The code request is
 * answered by CodeCallback. The reset request is answered by ResetCallback, which reads the inputs
 * through the static accessors and ends the screen with a result. start() opens the screen and
 * turns that result into ForgetListener calls.
 */
package com.ixmetro.socket.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.RegexUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;

import com.ixmetro.socket.aop.LogCall;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import com.ixmetro.socket.manager.InputTextManager;
import com.hjq.toast.ToastUtils;
import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.ForgetApi;
import com.ixmetro.socket.http.api.GetCodeApi;
import com.hjq.widget.view.CountdownView;

/**
 *    desc   : 忘记密码界面
 */
public final class ForgetActivity extends AppActivity
        implements TextView.OnEditorActionListener {

    /**
     * Extra keys of the result Intent read in start(); ResetCallback writes the same names as
     * string literals.
     */
    private static final String EMAIL_KEY = "email";
    private static final String PASSWORD_KEY = "password";

    /**
     * Reports the outcome of start(): onAccountSubmit gets the submitted email and new password, and
     * onCancel gets any other result that carries data.
     */
    public interface ForgetListener {

        void onAccountSubmit(String email, String password);

        void onCancel();
    }

    /**
     * Bound in initView and null before it runs; the static accessors below hand them to the
     * callbacks.
     */
    private CountdownView countdownView;
    private EditText emailInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView commitButton;
    private TextView loginLink;

    // Accessors used by the request callbacks
    public static CountdownView getCountdownView(ForgetActivity activity) {
        return activity.countdownView;
    }

    public static EditText getPasswordInput(ForgetActivity activity) {
        return activity.passwordInput;
    }

    public static EditText getEmailInput(ForgetActivity activity) {
        return activity.emailInput;
    }

    @LogCall
    public static void start(BaseActivity activity, ForgetListener listener) {
        Intent intent = new Intent(activity, ForgetActivity.class);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // Finishing through the login link sets no result, so data is null and neither
            // listener method runs.
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onAccountSubmit(data.getStringExtra(EMAIL_KEY), data.getStringExtra(PASSWORD_KEY));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
        // The email field is bound to the id et_forget_phone.
        emailInput =findViewById(R.id.et_forget_phone);
        codeInput =findViewById(R.id.et_forget_code);
        countdownView = findViewById(R.id.cv_password_forget_countdown);
        passwordInput = findViewById(R.id.et_forget_password1);
        confirmInput = findViewById(R.id.et_forget_password2);
        commitButton = findViewById(R.id.btn_forget_commit);
        loginLink = findViewById(R.id.tv_to_login);

        // Routes taps on these three views to onClick, which tells them apart by identity.
        setOnClickListener(countdownView, commitButton, loginLink);
        // Lets the Done key on the last field submit the form through onEditorAction.
        confirmInput.setOnEditorActionListener(this);

        //设置沉浸式
        ImmersionBar.setTitleBar(this, findViewById(R.id.ll_view));

        // Registers the four inputs with InputTextManager and makes the commit button its main
        // view.
        InputTextManager.with(this)
                .addView(emailInput)
                .addView(codeInput)
                .addView(passwordInput)
                .addView(confirmInput)
                .setMain(commitButton)
                .build();
    }

    @Override
    public void initData() {

    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // Extends the base status bar setup with a white navigation bar and keyboard handling so
        // the inputs stay usable while typing.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
                .keyboardEnable(true);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == countdownView) {
            // An invalid address shows text_053 and sends no request, so the countdown does not
            // start.
            if (!RegexUtils.isEmail(emailInput.getText().toString())) {
                ToastUtils.show(R.string.text_053);
                return;
            }
            // The typed address is sent as the email. Only a successful response in
            // CodeCallback touches the countdown view.
            EasyHttp.post(this)
                    .api(new GetCodeApi()
                            .setEmail(emailInput.getText().toString())
                            .setType("rst_forget"))
                    .request(new CodeCallback(this, this));
        } else if (view == commitButton) {
            // Checks run in order: email format, then a non-empty code, then a non-empty password,
            // then a matching confirmation, and the first failure stops the submit.
            if (!RegexUtils.isEmail(emailInput.getText().toString())) {
                ToastUtils.show(R.string.text_053);
                return;
            }
            if (codeInput.getText().toString().isEmpty()) {
                ToastUtils.show(R.string.text_019);
                return;
            }
            // Only emptiness is tested, so a password of spaces passes; the confirmation is never
            // checked for emptiness on its own, as the equality test below covers it.
            if (passwordInput.getText().toString().isEmpty()) {
                ToastUtils.show(R.string.text_007);
                return;
            }
            // For example, "abc1" and "abc2" fail here and show text_033; no request is sent.
            if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
                toast(R.string.text_033);
                return;
            }
            // Hides the keyboard before the request so it does not cover the dialog or toast that
            // follows.
            hideKeyboard(getCurrentFocus());
            // ResetCallback decides whether the screen closes, based on the ret code of the
            // response.
            EasyHttp.post(this)
                    .api(new ForgetApi()
                            .setEmail(emailInput.getText().toString())
                            .setPassword(passwordInput.getText().toString())
                            .setCode(codeInput.getText().toString()))
                    .request(new ResetCallback(this, this));
        } else if (view == loginLink) {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits and is consumed; any other action returns false for default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(commitButton);
            return true;
        }
        return false;
    }

}

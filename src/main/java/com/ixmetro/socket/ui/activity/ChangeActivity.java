/*
 * Reads the current password and the new one typed twice, checks locally that the two new entries
 * match, then posts ChangeApi with the stored session id. The server's reply decides the rest. A
 * ret of 0 stores the new password, shows a toast and closes the screen; any other reply shows its
 * message in a dialog. The confirm field's Done key goes through the same onClick path as a tap on
 * the commit button.
 */
package com.ixmetro.socket.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixmetro.socket.R;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import com.ixmetro.socket.http.api.ChangeApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.manager.InputTextManager;
import com.ixmetro.socket.ui.dialog.MessageDialog;

import app.manager.UserManager;

/**
 * Change password: the current password and the new one twice, sent with the session id. On
 * success the new password is kept for the next automatic login and the screen closes.
 */
public final class ChangeActivity extends AppActivity implements TextView.OnEditorActionListener {

    private EditText oldPasswordEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView commitView;

    @Override
    public int getLayoutId() {
        return R.layout.change_activity;
    }

    @Override
    public void initView() {
        oldPasswordEdit = findViewById(R.id.et_change_old);
        passwordEdit = findViewById(R.id.et_change_password1);
        confirmPasswordEdit = findViewById(R.id.et_change_password2);
        commitView = findViewById(R.id.btn_change_commit);
        // Taps on the commit view reach onClick below, and the Done key on the last field reaches
        // it through onEditorAction.
        setOnClickListener(commitView);
        confirmPasswordEdit.setOnEditorActionListener(this);
        InputTextManager.with(this)
                .addView(oldPasswordEdit)
                .addView(passwordEdit)
                .addView(confirmPasswordEdit)
                .setMain(commitView)
                .build();
    }

    @Override
    public void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the commit view is handled; any other view passed in is ignored.
        if (view != commitView) {
            return;
        }
        String password = passwordEdit.getText().toString();
        // A mismatch is caught before any request is sent, and only the server checks the old
        // password.
        if (!password.equals(confirmPasswordEdit.getText().toString())) {
            toast(R.string.text_033);
            return;
        }
        hideKeyboard(getCurrentFocus());
        EasyHttp.post(this)
                .api(new ChangeApi()
                        .setPassword(oldPasswordEdit.getText().toString())
                        .setNewPassword(password)
                        .setSessionId(UserManager.getInstance().getSessionId()))
                .request(new HttpCallback<HttpData<Object>>(this) {

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        // Success needs a non-null body with ret 0. password is the local captured
                        // above, so the value stored is the one that was sent.
                        if (data != null && data.getRet() == 0) {
                            UserManager.getInstance().setPassword(password);
                            toast(R.string.change_success);
                            finish();
                            return;
                        }
                        // Falls back to the generic text when there is no body or its message is
                        // null or empty.
                        String hint = (data == null || data.getMsg() == null || data.getMsg().isEmpty())
                                ? getString(R.string.text_073) : data.getMsg();
                        new MessageDialog.Builder(ChangeActivity.this).setMessage(hint).setCancelable(true).show();
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done submits only while the commit button is enabled, so the key can't send a request
        // that a tap couldn't. Returning true consumes the key.
        if (actionId == EditorInfo.IME_ACTION_DONE && commitView.isEnabled()) {
            onClick(commitView);
            return true;
        }
        return false;
    }
}

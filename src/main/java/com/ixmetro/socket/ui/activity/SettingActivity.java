/*
 * Settings screen. It shows the current language and opens a list dialog whose pick
 * LanguageListener applies before closing this screen. It also opens ChangeActivity. start()
 * reports the closing result to a SettingListener.
 */
package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.widget.view.SwitchButton;

import com.ixmetro.socket.R;
import com.ixmetro.socket.aop.LogCall;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import com.ixmetro.socket.ui.dialog.ListDialog;
import com.hjq.base.BaseActivity;
import com.hjq.language.MultiLanguages;

import java.util.ArrayList;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends AppActivity
        implements SwitchButton.OnCheckedChangeListener {

    private TextView languageView;

    @LogCall
    public static void start(BaseActivity activity, final SettingListener listener) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // The listener is called only when a result Intent exists; LanguageListener always
            // supplies one with RESULT_OK.
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        });
    }

    public interface SettingListener {

        void onConfirm();

        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        languageView = findViewById(R.id.tv_language);
        // Only the language code is compared, so any "zh" locale shows the Traditional Chinese
        // label and every other language shows English. This is the same test SplashActivity uses
        // to pick the suffix.
        if (MultiLanguages.getAppLanguage(this).getLanguage().equals("zh")) {
            languageView.setText("繁體中文");
        } else {
            languageView.setText("English");
        }
        // Registers the language row and the change row for onClick.
        setOnClickListener(R.id.ll_language, R.id.ll_change);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean checked) {
        // Toasts the switch's new checked state.
        toast(checked);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_language) {
            // The order of this list must match the indexes in LanguageListener: 0 is English and
            // 1 is Traditional Chinese.
            ArrayList<String> data = new ArrayList<>();
            data.add("English");
            data.add("繁體中文");
            new ListDialog.Builder(this)
                    .setList(data)
                    .setListener(new LanguageListener(this))
                    .show();
        } else if (id == R.id.ll_change) {
            startActivity(ChangeActivity.class);
        }
    }
}

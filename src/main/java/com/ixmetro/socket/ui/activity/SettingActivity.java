package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import c.i.i.b.s;

import com.ixmetro.socket.R;
import com.ixmetro.socket.aop.LogCall;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import com.ixmetro.socket.ui.dialog.ListDialog;
import com.hjq.base.BaseActivity;

import java.util.ArrayList;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends AppActivity
        implements s.b_2 {

    private TextView languageView;

    @LogCall
    public static void start(BaseActivity activity, final OnListener listener) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.R1(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                listener.onSucceed();
            } else {
                listener.onCancel();
            }
        });
    }

    public interface OnListener {

        void onSucceed();

        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        languageView = findViewById(R.id.tv_language);
        if (c.i.e.g_2.f(this).getLanguage().equals("zh")) {
            languageView.setText("繁體中文");
        } else {
            languageView.setText("English");
        }
        d0(R.id.ll_language, R.id.ll_change);
    }

    @Override
    public void initData() {

    }

    @Override
    public void o0(s view, boolean checked) {
        toast(checked);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_language) {
            ArrayList<String> data = new ArrayList<>();
            data.add("English");
            data.add("繁體中文");
            new ListDialog.Builder(this)
                    .setList(data)
                    .setListener(new LanguageListener(this))
                    .Y();
        } else if (id == R.id.ll_change) {
            e(ChangeActivity.class);
        }
    }
}

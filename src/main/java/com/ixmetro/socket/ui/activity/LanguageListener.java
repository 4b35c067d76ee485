package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Intent;

import c.c.a.c.l0;
import c.i.b.f_2;
import c.i.e.g_2;

import com.ixmetro.socket.config.AppConfig;
import com.ixmetro.socket.ui.dialog.ListDialog;

import java.util.Locale;

public class LanguageListener implements ListDialog.OnSelectListener {

    private final SettingActivity activity;

    public LanguageListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(f_2 dialog, int index) {
        l0.o("index:" + index);
        if (index == 0) {
            g_2.m(this.activity, Locale.ENGLISH);
            AppConfig.getInstance().setLanguageSuffix("_en");
        } else if (index == 1) {
            g_2.m(this.activity, Locale.TAIWAN);
            AppConfig.getInstance().setLanguageSuffix("_zh_hk");
        }
        this.activity.setResult(Activity.RESULT_OK, new Intent());
        this.activity.finish();
    }
}

/*
 * Handles the pick from the language list on the settings screen. Index 0 switches the app to
 * English and index 1 switches it to Traditional Chinese (Locale.TAIWAN). Each pick also stores
 * the matching suffix in UserManager, and then the settings screen closes with RESULT_OK.
 */
package com.ixmetro.socket.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.base.BaseDialog;
import com.hjq.language.MultiLanguages;

import app.manager.UserManager;
import com.ixmetro.socket.ui.dialog.ListDialog;

import java.util.Locale;

public class LanguageListener implements ListDialog.OnSelectListener {

    private final SettingActivity activity;

    public LanguageListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int index) {
        LogUtils.d("index:" + index);
        if (index == 0) {
            MultiLanguages.setAppLanguage(this.activity, Locale.ENGLISH);
            UserManager.getInstance().setLanguageSuffix("_en");
        } else if (index == 1) {
            MultiLanguages.setAppLanguage(this.activity, Locale.TAIWAN);
            UserManager.getInstance().setLanguageSuffix("_zh_hk");
        }
        // Any other index changes nothing but still closes with RESULT_OK. The empty Intent
        // matters because SettingActivity.start drops a null result and would then call neither
        // listener method.
        this.activity.setResult(Activity.RESULT_OK, new Intent());
        this.activity.finish();
    }
}

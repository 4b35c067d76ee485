/*
 * Shows an about screen whose version line is filled from LineReportUtil's version name and
 * version code.
 */
package com.ixmetro.socket.ui.activity;

import android.widget.TextView;

import com.ixmetro.socket.R;
import com.ixmetro.socket.app.AppActivity;

import app.common.LineReportUtil;

/**
 * About: the app's name and version.
 */
public final class AboutActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
        TextView versionView = findViewById(R.id.tv_about_version);
        // The version name and code fill the two format arguments of the about_version string, in
        // that order.
        versionView.setText(getString(R.string.about_version,
                LineReportUtil.getVersionName(), LineReportUtil.getVersionCode()));
    }

    @Override
    public void initData() {
    }
}

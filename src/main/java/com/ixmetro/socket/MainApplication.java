/*
 * Initialises the proxy SDK and crash reporting when the process starts, and caches the
 * distribution channel name from manifest meta-data so MainActivity can return it to Dart through
 * get_channel.
 */
package com.ixmetro.socket;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.proxy.sosdk.SoProxy;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.app.FlutterApplication;

import java.util.logging.Logger;

public class MainApplication extends FlutterApplication {

    /**
     * Static cache: written in onCreate, read by getChannel.
     */
    private static String channelName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised at application start, before any activity calls into SoProxy.
        SoProxy.getInstance().init(this);
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        channelName = readMetaData(this, "UMENG_CHANNEL");
        // readMetaData gives null when the meta-data bundle exists but lacks the key, so this
        // falls back to "official".
        if (channelName == null) {
            channelName = "official";
        }
    }

    /**
     * 读取渠道配置
     */
    private static String readMetaData(Context context, String key) {
        // Every early exit and missing-package case yields "official".
        if (context == null || TextUtils.isEmpty(key)) {
            return "official";
        }
        String channel = "official";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return "official";
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "official";
            }

            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                channel = metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getLogger(e.getMessage());
        }
        return channel;
    }

    public static String getChannel() {
        // If called before onCreate has set the name, this returns an empty string rather than
        // null.
        if (channelName == null) {
            channelName = "";
        }
        return channelName;
    }
}

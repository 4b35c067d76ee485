// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (not the real service): it
// logs the app id; nothing is reported over the network.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String id, boolean debug) {
        Log.i("CrashReport", "crash reporting set up for app id " + id + (debug ? " (debug)" : ""));
    }
}

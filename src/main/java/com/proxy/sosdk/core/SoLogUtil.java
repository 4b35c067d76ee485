/*
 * Writes the proxy SDK's debug messages to Logcat under one tag.
 */
package com.proxy.sosdk.core;

import android.util.Log;

/**
 * The SDK's log output.
 */
public class SoLogUtil {
	private static final String TAG = "SoProxy";

	public static void print(String msg) {
		Log.d(TAG, msg);
	}
}

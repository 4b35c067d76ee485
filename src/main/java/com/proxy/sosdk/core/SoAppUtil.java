package com.proxy.sosdk.core;

import android.content.Context;

import com.proxy.sosdk.SoProxy;

/**
 * App facts the VPN session needs, read from the context given to SoProxy.init.
 */
public class SoAppUtil {

	/** The app's label, used as the VPN session name. */
	public static String getAppName() {
		Context context = SoProxy.getInstance().getContext();
		// Before SoProxy.init, this returns an empty name instead of failing.
		if (context == null) {
			return "";
		}
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}

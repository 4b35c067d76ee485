package com.proxy.sosdk;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the proxy SDK. Keeps the settings of the next run, starts and stops SoService,
 * and hands every state to the app's listener on the main thread.
 */
public class SoProxy {
	private static final SoProxy INSTANCE = new SoProxy();

	private Context mContext;
	private SoListener mListener;
	/**
	 * Package-private fields: SoService reads them directly when it starts.
	 */
	SoConnectMode connectMode = SoConnectMode.SOCKS_MODE;
	boolean outLine;
	String disAllowPackages;
	String serverAddr;
	String username;
	String password;

	private SoProxy() {
	}

	public static SoProxy getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// The application context keeps this singleton from holding an Activity. The given context
		// is used only when there is no application context.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setProxyListener(SoListener listener) {
		mListener = listener;
	}

	public void setConnecMode(SoConnectMode mode) {
		connectMode = mode;
	}

	/** true: a stop keeps the tun interface (traffic stays blocked) until the next start. */
	public void setOutLine(boolean outLine) {
		this.outLine = outLine;
	}

	/** Comma-separated package names whose traffic bypasses the VPN. */
	public void setDisAllowPackages(String packages) {
		disAllowPackages = packages;
	}

	/**
	 * Reports state 1, then asks the system to run SoService with these credentials. Until the user
	 * has allowed this app to run a VPN, it opens the system's permission screen and reports 0 instead.
	 */
	public void startProxy(String serverAddress, String username, String password) {
		// prepare returns null once the user has allowed this app's VPN.
		Intent permission = VpnService.prepare(mContext);
		if (permission != null) {
			mContext.startActivity(permission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			// Reports 0 so the UI leaves the connecting state. The caller must call startProxy
			// again after the user agrees.
			updateState(0, null);
			return;
		}
		// These are stored before the service starts because SoService.start copies them from this
		// singleton.
		this.serverAddr = serverAddress;
		this.username = username;
		this.password = password;
		updateState(1, null);
		mContext.startService(new Intent(mContext, SoService.class).setAction(SoService.ACTION_START));
	}

	/** Reports state 3, then asks SoService to stop the running plugin. */
	public void stopProxy() {
		updateState(3, null);
		mContext.startService(new Intent(mContext, SoService.class).setAction(SoService.ACTION_STOP));
	}

	/** Delivers a state to the listener, on the main thread. */
	void updateState(final int state, final SoError error) {
		// Off the main thread, the call is reposted and runs again on the main thread, where it
		// takes this branch.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (mListener != null) {
				mListener.proxyState(state, error);
			}
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					updateState(state, error);
				}
			});
		}
	}
}

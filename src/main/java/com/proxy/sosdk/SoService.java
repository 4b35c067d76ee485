package com.proxy.sosdk;

import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import com.proxy.sosdk.core.SoCallback;
import com.proxy.sosdk.core.SoPlugin;
import com.proxy.sosdk.core.SoProxyCfg;
import com.proxy.sosdk.core.SoSocksPlugin;
import com.proxy.sosdk.core.SoTunPlugin;

import tormedex.Tormedex;

/**
 * The VPN service. SoProxy starts it with ACTION_START (run the plugin of the chosen mode with
 * SoProxy's settings) or ACTION_STOP (stop that plugin). States go back to SoProxy.
 */
public class SoService extends VpnService {
	public static final String ACTION_START = "com.proxy.sosdk.action.START";
	public static final String ACTION_STOP = "com.proxy.sosdk.action.STOP";

	/** The plugin of the last start; kept for the next start in the same mode (outLine). */
	private static SoPlugin sPlugin;
	private static SoConnectMode sPluginMode;

	private static final SoCallback CALLBACK = new SoCallback() {
		@Override
		public void updateState(int state, SoError error) {
			SoProxy.getInstance().updateState(state, error);
		}
	};

	public Builder newBuilder() {
		return new Builder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or an unknown action does nothing.
		String action = intent != null ? intent.getAction() : null;
		if (ACTION_START.equals(action)) {
			start();
		} else if (ACTION_STOP.equals(action)) {
			stop();
		}
		// A killed service is not restarted, so a half-configured run never comes back by itself.
		return START_NOT_STICKY;
	}

	private void start() {
		SoProxy proxy = SoProxy.getInstance();
		SoProxyCfg cfg = new SoProxyCfg();
		cfg.serverAddr = proxy.serverAddr;
		cfg.username = proxy.username;
		cfg.password = proxy.password;
		cfg.outLine = proxy.outLine;
		cfg.disAllowPackages = proxy.disAllowPackages;
		try {
			// The engine's SOCKS side reaches the server with these.
			Tormedex.setServerAddr(cfg.serverAddr);
			Tormedex.setUsername(cfg.username);
			Tormedex.setPassword(cfg.password);
		} catch (Exception e) {
			// Only logged: the plugin still starts even if the engine did not take the
			// credentials.
			Log.e("SoService", "" + e.getMessage());
		}
		// A plugin is reused only while the mode stays the same. Switching modes builds a fresh
		// plugin.
		if (sPlugin == null || sPluginMode != proxy.connectMode) {
			sPlugin = proxy.connectMode == SoConnectMode.TUN_MODE ? new SoTunPlugin() : new SoSocksPlugin();
			sPluginMode = proxy.connectMode;
		}
		// Config and callback are set again before every start, including on a reused plugin.
		sPlugin.initConfig(cfg, this, CALLBACK);
		sPlugin.startProxy();
	}

	private void stop() {
		if (sPlugin != null) {
			sPlugin.stopPoxy();
		} else {
			// If no plugin was ever started, this reports 0 directly, so the 3 from stopProxy does
			// not stay on screen.
			CALLBACK.updateState(0, null);
		}
		// With outLine the service keeps running, so the tun interface stays held until the next
		// start.
		if (!SoProxy.getInstance().outLine) {
			stopSelf();
		}
	}
}

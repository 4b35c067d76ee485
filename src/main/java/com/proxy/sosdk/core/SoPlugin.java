package com.proxy.sosdk.core;

import com.proxy.sosdk.SoError;
import com.proxy.sosdk.SoService;

/**
 * A VPN back end run by SoService for one connect mode.
 */
public interface SoPlugin {
	/**
	 * SoService calls this before every startProxy, also on a reused plugin.
	 */
	void initConfig(SoProxyCfg proxyCfg, SoService service, SoCallback callback);

	void startProxy();

	void stopPoxy();

	void updateConnectState(int state, SoError error);
}

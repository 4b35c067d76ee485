package com.proxy.sosdk.core;

import com.proxy.sosdk.SoError;

/**
 * Receives the states a plugin reports, on the plugin's thread.
 */
public interface SoCallback {
	/**
	 * SoService forwards these to SoProxy, which moves them to the main thread.
	 */
	void updateState(int state, SoError error);
}

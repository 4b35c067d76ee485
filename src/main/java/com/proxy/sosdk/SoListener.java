package com.proxy.sosdk;

/**
 * Receives the proxy states on the main thread: 0 disconnected, 1 connecting, 2 connected,
 * 3 disconnecting, 4 timeout.
 */
public interface SoListener {
	/**
	 * error is null for ordinary changes, such as startProxy's 0 and 1.
	 */
	void proxyState(int state, SoError error);
}

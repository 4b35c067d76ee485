package com.proxy.sosdk.core;

/**
 * JNI helper of the SDK: hands the tun file descriptor to tun2socks over the unix socket at
 * sockPath. Throws when nobody accepts it yet, so the caller retries.
 */
public class SoNative {
	static {
		// Runs on the first use of the class. A missing library fails here.
		System.loadLibrary("sonative");
	}

	public static native void sendFd(int fd, String sockPath) throws Exception;
}

package com.proxy.sosdk;

/**
 * The proxy endpoint that the server assigned on authentication (TUN mode).
 */
public class ProxyInfo {
	/**
	 * Plain public fields with no checks; each stays null or 0 until it is filled.
	 */
	public String proxyIP;
	public int proxyPort;
	public String proxyRegion;
	public String proxyISP;
	public String proxyAddr;
}

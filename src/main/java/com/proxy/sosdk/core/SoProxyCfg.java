package com.proxy.sosdk.core;

import com.proxy.sosdk.ProxyInfo;

/**
 * Settings of one proxy run, read by the plugins. The tun fields have working defaults.
 */
public class SoProxyCfg {
	public String serverAddr;
	public String username;
	public String password;
	public String sessionID;
	public boolean outLine;
	public String allowPackages;
	public String disAllowPackages;

	/** Address of the tun interface (a /16); TUN mode replaces it with the one the server assigns. */
	public String tunLocalIP = "10.26.0.1";
	/** Port of the local SOCKS listener that tun2socks forwards to. */
	public int tunLocalPort = 1080;
	/**
	 * SoService sets none of the tun fields, so plugins get these defaults unless they change
	 * them.
	 */
	public int tunMtu = 1500;
	public String tunDnsServer = "8.8.8.8";

	/** Filled in TUN mode from the authentication result. */
	public ProxyInfo proxyInfo;
}

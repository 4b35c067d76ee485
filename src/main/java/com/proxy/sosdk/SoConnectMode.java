package com.proxy.sosdk;

/**
 * How the proxy carries traffic: SOCKS_MODE runs SoSocksPlugin (tun2socks into a local SOCKS
 * listener), TUN_MODE runs SoTunPlugin (packets pumped by the native engine).
 */
public enum SoConnectMode {
	/**
	 * SoProxy's default. SoService builds SoSocksPlugin for every mode other than TUN_MODE.
	 */
	SOCKS_MODE,
	TUN_MODE
}

/*
 * Two static network helpers: one fires a background HTTP GET and only logs the response, and the
 * other checks local interfaces for VPN-style names.
 */
package com.proxy.sosdk.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;

public class SoUtil {

	public static void fixVpnFlag() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection urlConnection = null;
				BufferedReader in = null;

				try {
					// Runs on its own thread with 2-second connect and read timeouts. The body is
					// joined without line breaks and logged, failures are only logged, and callers
					// get no result back.
					URL url = new URL("http://myip.top");
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setConnectTimeout(2000);
					urlConnection.setReadTimeout(2000);
					InputStream content = urlConnection.getInputStream();
					in = new BufferedReader(new InputStreamReader(content));
					String line;
					StringBuilder sb = new StringBuilder();
					while ((line = in.readLine()) != null) {
						sb.append(line);
					}
					Log.d("soproxy", sb.toString());
				} catch (Exception e) {
					Log.d("soproxy", "" + e.getMessage());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							Log.d("soproxy", "" + e.getMessage());
						}
					}
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
			}
		}).start();
	}

	public static boolean isVpnUsed() {
		try {
			Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
			if (niList != null) {
				for (NetworkInterface intf : Collections.list(niList)) {
					// Interfaces that are down or have no address are skipped. The first up
					// interface named tun0 or ppp0 returns true, and any Throwable leads to false.
					if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
						continue;
					}
					Log.d("SoUtil", "isVpnUsed() NetworkInterface Name: " + intf.getName());
					if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
						return true;
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

}

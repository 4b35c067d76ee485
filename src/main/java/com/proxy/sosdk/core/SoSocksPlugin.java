/*
 * Runs the VPN by handing the tunnel interface to an external tun2socks process, which forwards
 * its traffic to a local SOCKS listener started through Tormedex. initConfig must run first: it
 * stores the config, a weak reference to the service and the files directory used for the
 * descriptor handoff path, and it routes native state changes to the callback. startProxy launches
 * SoSocksThread, which builds and establishes the interface, starts the listener on tunLocalPort,
 * spawns tun2socks, passes it the descriptor and reports the outcome through updateConnectState.
 * stopPoxy kills the process and closes the interface unless outLine is set.
 */
package com.proxy.sosdk.core;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.proxy.sosdk.SoError;
import com.proxy.sosdk.SoService;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tormedex.Tormedex;
import tormedex.StateListener;

public class SoSocksPlugin implements SoPlugin {
	private static final String LOG_TAG = SoSocksPlugin.class.getSimpleName();
	private static final String TUN2SOCKS = "libtun2socks.so";

	private ParcelFileDescriptor mTunInterface;
	/**
	 * Weak so this plugin does not keep the service reachable.
	 */
	private WeakReference<SoService> mSoService;

	private SoCallback mCallback;
	private SoProxyCfg mProxyCfg;
	private Process tun2SocksProcess;
	/**
	 * Files directory of the service, set in initConfig; tun2socks and sendFd both use
	 * "<dir>/sock_path" as the point where the descriptor is handed over.
	 */
	private String mSockPath;

	public class SoSocksThread extends Thread {
		@Override
		public void run() {

			try {
				VpnService.Builder builder = setupTunBuilder();
				try {
					// If establish fails, state 0 is reported and the thread ends before any
					// listener or process is started.
					mTunInterface = builder.establish();
				} catch (Exception e) {
					updateConnectState(0, null);
					return;
				}

				Tormedex.startSocksListener(mProxyCfg.tunLocalPort);

				try {
					startTun2SocksProcess();
				} catch (Exception e) {
					// On failure the process is killed and the interface closed, so nothing is
					// left half-open when state 0 is reported.
					stopTun2SocksProcess();
					try {
						mTunInterface.close();
					} catch (Exception e2) {
					}
					updateConnectState(0, null);
					return;
				}
				// State 2 is reported only after the process is running and has accepted the
				// descriptor.
				updateConnectState(2, null);

			} catch (Exception e) {
				updateConnectState(0, null);
			}
		}
	}

	private boolean sendFd(int tunFd) {
		if (-1 == tunFd) {
			return false;
		}

		// At most four attempts, with sleeps of 1, 2, 3 and 4 seconds before each, so up to 10
		// seconds pass before false is returned.
		int tries = 1;

		// Retry with a growing delay until tun2socks accepts the descriptor
		while (tries < 5) {
			try {
				Thread.sleep(tries * 1000);
				SoNative.sendFd(tunFd, mSockPath + "/sock_path");
				return true;
			} catch (Exception e) {
				tries++;
			}
		}

		return false;
	}

	private VpnService.Builder setupTunBuilder() {
		VpnService.Builder builder = mSoService.get().newBuilder();

		builder.setMtu(mProxyCfg.tunMtu);
		builder.addAddress(mProxyCfg.tunLocalIP, 16);
		// The default route sends all IPv4 traffic into the tunnel.
		builder.addRoute("0.0.0.0", 0);

		SoLogUtil.print("禁用包名：" + mProxyCfg.disAllowPackages);

		// An allow list takes precedence, and the disallow list is used only when allowPackages is
		// empty. Entries are comma-separated and trimmed, and unknown package names are logged and
		// skipped.
		if (!TextUtils.isEmpty(mProxyCfg.allowPackages)) {
			for (String p : mProxyCfg.allowPackages.split(",")) {
				try {
					builder.addAllowedApplication(p.trim());
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("VpnService", e.getMessage());
				}
			}
		} else if (!TextUtils.isEmpty(mProxyCfg.disAllowPackages)) {

			for (String p : mProxyCfg.disAllowPackages.split(",")) {
				try {
					builder.addDisallowedApplication(p.trim());
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("VpnService", e.getMessage());
				}
			}
		}

		builder.addDnsServer(mProxyCfg.tunDnsServer);

		builder.setSession(SoAppUtil.getAppName());

		return builder;
	}

	private void startTun2SocksProcess() throws IOException {

		int port = mProxyCfg.tunLocalPort + 53;

		List<String> processed = new ArrayList<>();
		// The executable is the tun2socks library shipped in the app's native library directory.
		processed.add(new File(mSoService.get().getApplicationInfo().nativeLibraryDir, TUN2SOCKS).getAbsolutePath());
		processed.add("--netif-ipaddr");
		processed.add(mProxyCfg.tunLocalIP);
		processed.add("--netif-netmask");
		processed.add("255.255.0.0");
		processed.add("--socks-server-addr");
		processed.add("127.0.0.1:" + mProxyCfg.tunLocalPort);
		processed.add("--tunfd");
		processed.add("" + mTunInterface.getFd());
		processed.add("--tunmtu");
		processed.add("" + mProxyCfg.tunMtu);
		processed.add("--sock-path");
		processed.add(mSockPath + "/sock_path");
		processed.add("--loglevel");
		processed.add("3");
		processed.add("--enable-udprelay");
		processed.add("--dnsgw");
		processed.add("127.0.0.1:" + port);

		// Credentials are passed only when both username and password are non-empty.
		if (!TextUtils.isEmpty(mProxyCfg.username) && !TextUtils.isEmpty(mProxyCfg.password)) {
			processed.add("--username");
			processed.add(mProxyCfg.username);
			processed.add("--password");
			processed.add(mProxyCfg.password);
		}

		tun2SocksProcess = new ProcessBuilder().command(processed).redirectErrorStream(false).start();

		// After launch, the descriptor is also sent over the socket path. If every attempt fails,
		// the IOException makes SoSocksThread destroy the process.
		if (!sendFd(mTunInterface.getFd())) {
			throw new IOException();
		}
		Log.e(LOG_TAG, "ok");
	}

	private void stopTun2SocksProcess() {
		if (tun2SocksProcess != null) {
			tun2SocksProcess.destroy();
			tun2SocksProcess = null;
		}
	}

	@Override
	public void initConfig(SoProxyCfg proxyCfg, SoService service, SoCallback callback) {
		this.mProxyCfg = proxyCfg;
		this.mSoService = new WeakReference<>(service);
		this.mSockPath = mSoService.get().getFilesDir().getAbsolutePath();
		this.mCallback = callback;
		Tormedex.setConnectListener(new StateListener() {
			@Override
			public void updateConnect(long state, long errCode, String msg) {
				if (mCallback != null) {
					mCallback.updateState((int) state, new SoError((int) errCode, msg));
				}
			}
		});
	}

	@Override
	public void startProxy() {
		// In outLine mode stopPoxy leaves the interface open, so it is closed here before a new
		// one is built. A failed close, including when there is no interface yet, is ignored.
		try {
			if (mProxyCfg.outLine) {
				mTunInterface.close();
			}
		} catch (Exception e) {

		}
		new SoSocksThread().start();
	}

	@Override
	public void stopPoxy() {
		stopTun2SocksProcess();
		try {
			if (!mProxyCfg.outLine) {
				mTunInterface.close();
			}
		} catch (Exception e) {

		}
		updateConnectState(0, null);
	}

	@Override
	public void updateConnectState(int state, SoError error) {
		if (mCallback != null) {
			mCallback.updateState(state, error);
		}
	}
}

/*
 * Runs the VPN without an external process: Tormedex authenticates against serverAddr, then moves
 * packets itself on the established interface. initConfig must run first to register the session
 * ID and hook the native callbacks. startProxy then launches SoTunThread, which runs
 * authentication, interface building, network setup and tun setup in that order before starting
 * the worker threads. The shared volatile mRunning flag ends all three worker loops. SoTunThread
 * sets it, and both stopPoxy and the native stopBegin callback clear it.
 */
package com.proxy.sosdk.core;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.proxy.sosdk.ProxyInfo;
import com.proxy.sosdk.SoError;
import com.proxy.sosdk.SoService;

import java.lang.ref.WeakReference;

import tormedex.AuthResult;
import tormedex.BaseError;
import tormedex.ServiceCallback;
import tormedex.Tormedex;
import tormedex.StateListener;

/**
 * Runs the VPN inside the Tormedex native layer: authenticate, build the interface, then pump packets
 * with two reader threads plus a keep-alive thread.
 */
public class SoTunPlugin implements SoPlugin {

	private static final String LOG_TAG = SoTunPlugin.class.getSimpleName();

	private WeakReference<SoService> mSoService;
	private ParcelFileDescriptor mTunInterface;
	private SoCallback mCallback;
	private SoProxyCfg mProxyCfg;
	/**
	 * Volatile because the start thread, stopPoxy and native callbacks write it while the workers
	 * poll it.
	 */
	private volatile boolean mRunning;
	private Thread mKeepAliveThread;
	private Thread mReadTunTread;
	private Thread mReadNetThread;

	public class SoKeepAliveThread extends Thread {
		@Override
		public void run() {
			Log.e(LOG_TAG, "SoKeepAliveThread Start");

			while (mRunning) {
				// One keep-alive is sent every 10 seconds. The flag is checked again after the
				// send, so a stop during the call skips the sleep.
				Tormedex.sendKeepAlive();
				if (!mRunning) {
					break;
				}
				try {
					Thread.sleep(10 * 1000);
				} catch (Exception e) {
				}
			}

			Log.e(LOG_TAG, "SoKeepAliveThread finish");
		}
	}

	public class SoReadTunTread extends Thread {
		@Override
		public void run() {
			String msg = "SoReadTunTread Start";
			// Loops on Tormedex.readTun and logs the previous error message before each call. A
			// code of 0 or a cleared flag ends the loop, and any other code makes it call again.
			while (true) {
				Log.e(LOG_TAG, msg);
				if (!mRunning) {
					break;
				}
				BaseError err = Tormedex.readTun();
				if (!mRunning || 0 == err.getCode()) {
					break;
				}
				msg = err.getMsg();
			}
			Log.e(LOG_TAG, "SoReadTunTread finish");
		}
	}

	public class SoReadNetThread extends Thread {
		@Override
		public void run() {
			String msg = "SoReadNetThread Start";
			// Same loop shape as SoReadTunTread, driven by Tormedex.readNet instead.
			while (true) {
				Log.e(LOG_TAG, msg);
				if (!mRunning) {
					break;
				}
				BaseError err = Tormedex.readNet();
				if (!mRunning || 0 == err.getCode()) {
					break;
				}
				msg = err.getMsg();
			}
			Log.e(LOG_TAG, "SoReadNetThread finish");
		}
	}

	public class SoTunThread extends Thread {
		@Override
		public void run() {

			// Authentication comes first because its result supplies the tunnel address. A nonzero
			// code is reported with the native code and message, and nothing else is set up.
			AuthResult res = Tormedex.clientReqAuth(mProxyCfg.serverAddr);
			if (0 != res.getCode()) {
				updateConnectState(0, new SoError((int) res.getCode(), res.getMsg()));
				return;
			}
			ProxyInfo info = new ProxyInfo();

			// Overwrites the configured address, so setupTunBuilder below uses the one the server
			// returned.
			mProxyCfg.tunLocalIP = res.getTunLocalIP();
			info.proxyIP = res.getProxyIP();
			// The string round trip converts the port to int, so 8080 becomes "8080" and then
			// 8080.
			info.proxyPort = Integer.parseInt("" + res.getProxyPort());
			info.proxyRegion = res.getProxyRegion();
			info.proxyISP = res.getProxyISP();
			info.proxyAddr = info.proxyIP + ":" + info.proxyPort;
			mProxyCfg.proxyInfo = info;

			VpnService.Builder builder = setupTunBuilder();
			try {
				mTunInterface = builder.establish();
			} catch (Exception e) {
				updateConnectState(0, new SoError(-1, "网卡创建失败"));
				return;
			}

			try {
				// Network setup comes before handing the descriptor to Tormedex. Each failure
				// closes the interface before reporting state 0 with error code -1.
				Tormedex.setupNet(mProxyCfg.serverAddr);
			} catch (Exception e) {
				Log.e(LOG_TAG, "" + e.getMessage());
				try {
					mTunInterface.close();
				} catch (Exception e2) {
				}
				updateConnectState(0, new SoError(-1, "连接服务器失败"));
				return;
			}

			try {
				Tormedex.setupTun(mTunInterface.getFd());
			} catch (Exception e) {
				Log.e(LOG_TAG, "" + e.getMessage());
				try {
					mTunInterface.close();
				} catch (Exception e2) {
				}
				updateConnectState(0, new SoError(-1, "网卡创建失败"));
				return;
			}
			
			Log.e(LOG_TAG, "setupTun");

			try {
				// The flag is set before the threads start, since each loop exits at once while it
				// is false.
				mRunning = true;
				Tormedex.setConnectState(1);
				mReadNetThread = new SoReadNetThread();
				mReadNetThread.start();
				mReadTunTread = new SoReadTunTread();
				mReadTunTread.start();
				mKeepAliveThread = new SoKeepAliveThread();
				mKeepAliveThread.start();
			} catch (Exception e) {
				Log.e(LOG_TAG, "" + e.getMessage());
				// If a thread fails to start, the flag and the native state are reset so any loop
				// already running stops.
				mRunning = false;
				Tormedex.setConnectState(0);
				updateConnectState(0, new SoError(3008, e.getMessage()));
			}
		}
	}

	private VpnService.Builder setupTunBuilder() {
		VpnService.Builder builder = mSoService.get().newBuilder();

		builder.setMtu(mProxyCfg.tunMtu);
		builder.addAddress(mProxyCfg.tunLocalIP, 16);
		builder.addRoute("0.0.0.0", 0);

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

	@Override
	public void initConfig(SoProxyCfg proxyCfg, SoService service, SoCallback callback) {
		this.mSoService = new WeakReference<>(service);
		this.mCallback = callback;
		this.mProxyCfg = proxyCfg;

		try {
			// A failure to set the session ID is only logged, and configuration continues.
			Tormedex.setSID(mProxyCfg.sessionID);
		} catch (Exception e) {
			Log.e("SoProxy", "" + e.getMessage());
		}

		Tormedex.setServiceCallback(new ServiceCallback() {
			@Override
			public void stopBegin() {
				// The native stop clears the flag, so the reader and keep-alive loops end even
				// without stopPoxy.
				mRunning = false;
			}

			@Override
			public void keepAliveRecv() {
			}
		});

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
		try {
			if (mProxyCfg.outLine) {
				// In outLine mode stopPoxy skips the native stop and keeps the interface, so both
				// are ended here before reconnecting.
				Tormedex.stopProxy();
				mTunInterface.close();
			}
		} catch (Exception e) {
		}

		new SoTunThread().start();
	}

	@Override
	public void stopPoxy() {
		try {
			// Clears the flag first so the loops end. interrupt wakes the keep-alive thread from
			// its sleep, and only that thread is joined. In outLine mode the interface is closed
			// on the next start instead.
			mRunning = false;
			if (!mProxyCfg.outLine) {
				Tormedex.stopProxy();
				mTunInterface.close();
			}
		} catch (Exception e) {}
		
		if(mKeepAliveThread!=null) {
			try {
				mKeepAliveThread.interrupt();
				// join waits for the keep-alive loop to finish. The readers are not joined; they
				// end once their native call returns and they see the cleared flag.
				mKeepAliveThread.join();	
			} catch (Exception e) {}							
		}

		Log.e(LOG_TAG,"finish");
	}

	@Override
	public void updateConnectState(int state, SoError error) {
		if (mCallback != null) {
			mCallback.updateState(state, error);
		}
	}
}

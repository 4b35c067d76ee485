// Stand-in for the Go engine behind the tormedex.Tormedex natives (not the real engine), as a
// Robolectric shadow: it authenticates by opening a TCP connection to the server address, reports
// "connected" once the TUN session runs, lets the packet readers wait until a stop, and reports
// "disconnected" on stopProxy. It moves no packets.
package hoststubs;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import tormedex.AuthResult;
import tormedex.BaseError;
import tormedex.ServiceCallback;
import tormedex.StateListener;
import tormedex.Tormedex;

@Implements(Tormedex.class)
public class ShadowTormedex {
    /** Error code of a failed authentication (the server cannot be reached). */
    public static final int AUTH_FAILED = 1001;
    /** Address that TUN mode gives the tun interface. */
    static final String TUN_LOCAL_IP = "10.26.0.2";

    private static final Object LOCK = new Object();
    private static StateListener listener;
    private static ServiceCallback serviceCallback;
    private static boolean running;

    @Resetter
    public static void reset() {
        synchronized (LOCK) {
            listener = null;
            serviceCallback = null;
            running = false;
            LOCK.notifyAll();
        }
    }

    @Implementation
    protected static void setConnectListener(StateListener l) {
        listener = l;
    }

    @Implementation
    protected static void setServiceCallback(ServiceCallback callback) {
        serviceCallback = callback;
    }

    /** serverAddr is "host:port"; the auth succeeds when a TCP connection opens. */
    @Implementation
    protected static AuthResult clientReqAuth(String serverAddr) {
        AuthResult res = new AuthResult();
        ShadowAuthResult r = Shadow.extract(res);
        try {
            int colon = serverAddr.lastIndexOf(':');
            String host = serverAddr.substring(0, colon);
            int port = Integer.parseInt(serverAddr.substring(colon + 1));
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), 2000);
            }
            r.tunLocalIP = TUN_LOCAL_IP;
            r.proxyIP = host;
            r.proxyPort = port;
            r.proxyRegion = "";
            r.proxyISP = "";
        } catch (Exception e) {
            r.code = AUTH_FAILED;
            r.msg = "auth failed: " + serverAddr + ": " + e;
        }
        return res;
    }

    /** 1 starts the session, which the engine reports as connected (2); 0 ends it. */
    @Implementation
    protected static void setConnectState(long v) {
        synchronized (LOCK) {
            running = v == 1;
            LOCK.notifyAll();
        }
        if (v == 1 && listener != null) {
            listener.updateConnect(2, 0, "");
        }
    }

    @Implementation
    protected static BaseError readTun() {
        return waitForStop();
    }

    @Implementation
    protected static BaseError readNet() {
        return waitForStop();
    }

    @Implementation
    protected static BaseError sendKeepAlive() {
        if (serviceCallback != null) {
            serviceCallback.keepAliveRecv();
        }
        return new BaseError();
    }

    @Implementation
    protected static void stopProxy() {
        ServiceCallback callback = serviceCallback;
        if (callback != null) {
            callback.stopBegin();
        }
        synchronized (LOCK) {
            running = false;
            LOCK.notifyAll();
        }
        if (listener != null) {
            listener.updateConnect(0, 0, "");
        }
    }

    private static BaseError waitForStop() {
        synchronized (LOCK) {
            while (running) {
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return new BaseError();
    }
}

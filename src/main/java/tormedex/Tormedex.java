/*
 * Static entry point to the native library. It provides setters for credentials and addresses,
 * tunnel and network setup and teardown, listener registration, and auth, validity and keep-alive
 * calls that return AuthResult or BaseError. The static initializer calls Seq.touch before _init,
 * so the binding is ready before the library's own setup runs. Other classes call touch only to
 * force that initializer. The nested proxy classes implement the callback interfaces for objects
 * on the native side, forwarding each call by refnum.
 */
package tormedex;

import go.Seq;

public abstract class Tormedex {
    private Tormedex() {} // uninstantiable
    /**
     * Has an empty body. Calling it loads this class and so runs the static initializer, which
     * happens at most once.
     */
    public static void touch() {}
    
    private static native void _init();
    static {
        // Seq has to be set up first because _init is itself a native call.
        Seq.touch();
        _init();
    }

    public static native void setUsername(String v) throws Exception;

    public static native void setPassword(String v) throws Exception;

    public static native void setAuthFlag(String v) throws Exception;

    public static native void setConnectMode(long v) throws Exception;

    public static native void setConnectState(long v);

    public static native void setServerAddr(String v) throws Exception;

    public static native void setDNSAddr(String v) throws Exception;

    public static native void setDNS(String v);

    public static native String getDNS();

    public static native String getVersionName();

    public static native long getVersionCode();

    public static native void protectConnections(SocketProtector protector);

    public static native void setConnectListener(StateListener listener);

    public static native void setupTun(long tunFd) throws Exception;

    public static native void setupNet(String serverAddr) throws Exception;

    public static native void setServiceCallback(ServiceCallback callback);

    public static native void closeTun();

    public static native void closeNet();

    public static native void checkSoscksAvalid() throws Exception;

    public static native BaseError checkAvalid();

    /**
     * Returns a new AuthResult wrapper around a native reference number. No checked exception is
     * declared, so the outcome comes back in its Code and Msg fields.
     */
    public static native AuthResult clientReqAuth(String serverAddr);

    public static native void startUdpListener(long port);

    public static native void startSocksListener(long port);

    public static native void stopSocksProxy();

    public static native void initSdk() throws Exception;

    public static native void setSID(String v) throws Exception;

    public static native BaseError readTun();

    public static native BaseError readNet();

    public static native BaseError sendKeepAlive();

    public static native void stopProxy();

    /**
     * Implements SocketProtector for an object held natively. protectSocks forwards the descriptor
     * to that object through refnum.
     */
    public static final class proxySocketProtector implements Seq.Proxy, SocketProtector {
        private final int refnum;

        public proxySocketProtector(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public native void protectSocks(long fd) throws Exception;
    }

    /**
     * Implements StateListener for a native object. updateConnect passes the state, error code and
     * message to it.
     */
    public static final class proxyStateListener implements Seq.Proxy, StateListener {
        private final int refnum;

        public proxyStateListener(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public native void updateConnect(long state, long errCode, String msg);
    }

    /**
     * Implements ServiceCallback for a native object, forwarding stopBegin and keepAliveRecv to it
     * by refnum.
     */
    public static final class proxyServiceCallback implements Seq.Proxy, ServiceCallback {
        private final int refnum;

        public proxyServiceCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public native void stopBegin();

        public native void keepAliveRecv();
    }
}

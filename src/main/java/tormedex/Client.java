/*
 * Exposes a client record stored in a native object: credentials, server and DNS addresses,
 * connection mode and state, a network flag, a running flag, a client type and the last receive
 * time. It also offers operations that start, stop, restart and keep alive a proxy, and one that
 * hands a byte buffer to the native side. Every accessor and operation is a native call on the
 * object named by refnum, so values written through one wrapper are seen by any other wrapper of
 * the same number. The class initializer calls Tormedex.touch, so library setup finishes before
 * any of these calls. equals, hashCode and toString each read all thirteen fields natively.
 */
package tormedex;

import go.Seq;

import java.util.Arrays;

public final class Client implements Seq.Proxy {
    /**
     * Number of the native client object; every method below acts on it.
     */
    private final int refnum;

    static { Tormedex.touch(); }

    public Client() {
        // Creates a fresh native client and registers this wrapper with Seq under its number.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Adopts an existing native client by its number instead of creating a new one.
     */
    public Client(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __New();

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public native void keepAlive();

    public native void startProxy();

    public native void stopProxy();

    /**
     * The buffer and its length travel as separate arguments. The shown code does not check len
     * against msg.length.
     */
    public native void readHandle(byte[] msg, long len);

    public native void restartProxy();

    public final native String getSID();

    public final native void setSID(String v);

    public final native String getUsername();

    public final native void setUsername(String v);

    public final native String getPassword();

    public final native void setPassword(String v);

    public final native String getAuthFlag();

    public final native void setAuthFlag(String v);

    public final native long getConnectMode();

    public final native void setConnectMode(long v);

    public final native long getConnectState();

    public final native void setConnectState(long v);

    /**
     * NetFlag is a Java byte, so it is signed and ranges from -128 to 127.
     */
    public final native byte getNetFlag();

    public final native void setNetFlag(byte v);

    public final native String getServerAddr();

    public final native void setServerAddr(String v);

    public final native String getDNSAddr();

    public final native void setDNSAddr(String v);

    public final native String getDNS();

    public final native void setDNS(String v);

    public final native boolean getRunning();

    public final native void setRunning(boolean v);

    public final native long getClientType();

    public final native void setClientType(long v);

    public final native long getLastReceiveTime();

    public final native void setLastReceiveTime(long v);

    /**
     * Checks the thirteen fields in the same order hashCode uses. Strings are compared
     * null-safely, while the long, byte and boolean fields use !=. Each comparison makes two
     * native reads, and the checks stop at the first mismatch.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        Client that = (Client)o;
        if (this.getSID() == null) {
                if (that.getSID() != null)    return false;
            } else if (!this.getSID().equals(that.getSID()))    return false;
        if (this.getUsername() == null) {
                if (that.getUsername() != null)    return false;
            } else if (!this.getUsername().equals(that.getUsername()))    return false;
        if (this.getPassword() == null) {
                if (that.getPassword() != null)    return false;
            } else if (!this.getPassword().equals(that.getPassword()))    return false;
        if (this.getAuthFlag() == null) {
                if (that.getAuthFlag() != null)    return false;
            } else if (!this.getAuthFlag().equals(that.getAuthFlag()))    return false;
        if (this.getConnectMode() != that.getConnectMode())    return false;
        if (this.getConnectState() != that.getConnectState())    return false;
        if (this.getNetFlag() != that.getNetFlag())    return false;
        if (this.getServerAddr() == null) {
                if (that.getServerAddr() != null)    return false;
            } else if (!this.getServerAddr().equals(that.getServerAddr()))    return false;
        if (this.getDNSAddr() == null) {
                if (that.getDNSAddr() != null)    return false;
            } else if (!this.getDNSAddr().equals(that.getDNSAddr()))    return false;
        if (this.getDNS() == null) {
                if (that.getDNS() != null)    return false;
            } else if (!this.getDNS().equals(that.getDNS()))    return false;
        if (this.getRunning() != that.getRunning())    return false;
        if (this.getClientType() != that.getClientType())    return false;
        if (this.getLastReceiveTime() != that.getLastReceiveTime())    return false;
        return true;
    }

    @Override public int hashCode() {
        // Boxes each primitive, so NetFlag is hashed as a Byte and Running as a Boolean. It covers
        // the same thirteen fields that equals compares.
        return Arrays.hashCode(new Object[] {getSID(), getUsername(), getPassword(), getAuthFlag(), getConnectMode(), getConnectState(), getNetFlag(), getServerAddr(), getDNSAddr(), getDNS(), getRunning(), getClientType(), getLastReceiveTime()});
    }

    @Override public String toString() {
        // Prints every field, Password included, as Name:value followed by a comma. The text ends
        // like ...,LastReceiveTime:0,} and null strings appear as null.
        StringBuilder b = new StringBuilder();
        b.append("Client").append("{");
        b.append("SID:").append(getSID()).append(",");
        b.append("Username:").append(getUsername()).append(",");
        b.append("Password:").append(getPassword()).append(",");
        b.append("AuthFlag:").append(getAuthFlag()).append(",");
        b.append("ConnectMode:").append(getConnectMode()).append(",");
        b.append("ConnectState:").append(getConnectState()).append(",");
        b.append("NetFlag:").append(getNetFlag()).append(",");
        b.append("ServerAddr:").append(getServerAddr()).append(",");
        b.append("DNSAddr:").append(getDNSAddr()).append(",");
        b.append("DNS:").append(getDNS()).append(",");
        b.append("Running:").append(getRunning()).append(",");
        b.append("ClientType:").append(getClientType()).append(",");
        b.append("LastReceiveTime:").append(getLastReceiveTime()).append(",");
        return b.append("}").toString();
    }
}

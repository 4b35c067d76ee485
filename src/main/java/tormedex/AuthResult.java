/*
 * Holds an authentication result whose fields live in a native object named by refnum; every
 * getter and setter is a native call, so the Java instance stores no field values of its own.
 * Loading the class calls Tormedex.touch, which runs the library setup before any native method
 * here is used. Each constructor registers the wrapper with Seq under its number. One constructor
 * creates a fresh native object and the other adopts an existing one. equals, hashCode and
 * toString read all nine fields through the native getters, so every use of them crosses to the
 * native side.
 */
package tormedex;

import go.Seq;

import java.util.Arrays;

public final class AuthResult implements Seq.Proxy {
    /**
     * Number of the native object this wrapper stands for. It is fixed for the wrapper's lifetime
     * and is the only state kept in Java.
     */
    private final int refnum;

    static { Tormedex.touch(); }

    public AuthResult() {
        // __New creates an empty native object and returns its number. Tracking then registers
        // this wrapper with Seq under that number.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Adopts a native object that already exists, such as the one behind a value returned by
     * Tormedex.clientReqAuth; no new native object is made.
     */
    public AuthResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * Used when this object is passed back to the native side: it raises the Seq reference count
     * for refnum before returning the number.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native long getCode();

    public final native void setCode(long v);

    public final native String getMsg();

    public final native void setMsg(String v);

    public final native String getTunLocalIP();

    public final native void setTunLocalIP(String v);

    public final native String getTunRemoteIP();

    public final native void setTunRemoteIP(String v);

    public final native String getProxyServerAddr();

    public final native void setProxyServerAddr(String v);

    public final native String getProxyIP();

    public final native void setProxyIP(String v);

    public final native long getProxyPort();

    public final native void setProxyPort(long v);

    public final native String getProxyRegion();

    public final native void setProxyRegion(String v);

    public final native String getProxyISP();

    public final native void setProxyISP(String v);

    /**
     * Compares field by field and stops at the first difference. Each getter is a separate native
     * call, so wrappers of two different native objects are equal whenever all nine values match.
     * Strings are compared null-safely, so two nulls count as equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof AuthResult)) {
            return false;
        }
        AuthResult that = (AuthResult)o;
        if (this.getCode() != that.getCode())    return false;
        if (this.getMsg() == null) {
                if (that.getMsg() != null)    return false;
            } else if (!this.getMsg().equals(that.getMsg()))    return false;
        if (this.getTunLocalIP() == null) {
                if (that.getTunLocalIP() != null)    return false;
            } else if (!this.getTunLocalIP().equals(that.getTunLocalIP()))    return false;
        if (this.getTunRemoteIP() == null) {
                if (that.getTunRemoteIP() != null)    return false;
            } else if (!this.getTunRemoteIP().equals(that.getTunRemoteIP()))    return false;
        if (this.getProxyServerAddr() == null) {
                if (that.getProxyServerAddr() != null)    return false;
            } else if (!this.getProxyServerAddr().equals(that.getProxyServerAddr()))    return false;
        if (this.getProxyIP() == null) {
                if (that.getProxyIP() != null)    return false;
            } else if (!this.getProxyIP().equals(that.getProxyIP()))    return false;
        if (this.getProxyPort() != that.getProxyPort())    return false;
        if (this.getProxyRegion() == null) {
                if (that.getProxyRegion() != null)    return false;
            } else if (!this.getProxyRegion().equals(that.getProxyRegion()))    return false;
        if (this.getProxyISP() == null) {
                if (that.getProxyISP() != null)    return false;
            } else if (!this.getProxyISP().equals(that.getProxyISP()))    return false;
        return true;
    }

    @Override public int hashCode() {
        // Boxes the two longs and hashes them with the strings over the same nine fields that
        // equals checks, so equal results give equal hashes. A null string contributes 0 to its
        // slot.
        return Arrays.hashCode(new Object[] {getCode(), getMsg(), getTunLocalIP(), getTunRemoteIP(), getProxyServerAddr(), getProxyIP(), getProxyPort(), getProxyRegion(), getProxyISP()});
    }

    @Override public String toString() {
        // Builds text such as AuthResult{Code:0,Msg:null,...,ProxyISP:x,}. A comma follows every
        // field, including the last, and null strings print as null.
        StringBuilder b = new StringBuilder();
        b.append("AuthResult").append("{");
        b.append("Code:").append(getCode()).append(",");
        b.append("Msg:").append(getMsg()).append(",");
        b.append("TunLocalIP:").append(getTunLocalIP()).append(",");
        b.append("TunRemoteIP:").append(getTunRemoteIP()).append(",");
        b.append("ProxyServerAddr:").append(getProxyServerAddr()).append(",");
        b.append("ProxyIP:").append(getProxyIP()).append(",");
        b.append("ProxyPort:").append(getProxyPort()).append(",");
        b.append("ProxyRegion:").append(getProxyRegion()).append(",");
        b.append("ProxyISP:").append(getProxyISP()).append(",");
        return b.append("}").toString();
    }
}

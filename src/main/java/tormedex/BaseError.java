/*
 * Carries a numeric code and a message held in a native object named by refnum. Tormedex calls
 * such as readTun, readNet, sendKeepAlive and checkAvalid return it to report their outcome.
 */
package tormedex;

import go.Seq;

import java.util.Arrays;

public final class BaseError implements Seq.Proxy {
    private final int refnum;

    static { Tormedex.touch(); }

    public BaseError() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public BaseError(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __New();

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native long getCode();

    public final native void setCode(long v);

    public final native String getMsg();

    public final native void setMsg(String v);

    /**
     * Two errors are equal when their codes match and their messages are either both null or equal
     * by String.equals.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof BaseError)) {
            return false;
        }
        BaseError that = (BaseError)o;
        if (this.getCode() != that.getCode())    return false;
        if (this.getMsg() == null) {
                if (that.getMsg() != null)    return false;
            } else if (!this.getMsg().equals(that.getMsg()))    return false;
        return true;
    }

    @Override public int hashCode() {
        // Hashes the boxed code and the message, the same two fields that equals compares.
        return Arrays.hashCode(new Object[] {getCode(), getMsg()});
    }

    @Override public String toString() {
        // Example: code 5 with a null message gives BaseError{Code:5,Msg:null,}.
        StringBuilder b = new StringBuilder();
        b.append("BaseError").append("{");
        b.append("Code:").append(getCode()).append(",");
        b.append("Msg:").append(getMsg()).append(",");
        return b.append("}").toString();
    }
}

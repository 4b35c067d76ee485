/*
 * Holds a command response, made of a command number, a result code and a message, in a native
 * object named by refnum that is reached only through native accessors.
 */
package tormedex;

import go.Seq;

import java.util.Arrays;

public final class CmdResp implements Seq.Proxy {
    /**
     * Names the native response. It is set once in a constructor and is never changed.
     */
    private final int refnum;

    static { Tormedex.touch(); }

    public CmdResp() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public CmdResp(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __New();

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native long getCmd();

    public final native void setCmd(long v);

    public final native long getCode();

    public final native void setCode(long v);

    public final native String getMsg();

    public final native void setMsg(String v);

    /**
     * Two responses are equal when command and code match and the messages are either both null or
     * String-equal. The checks stop at the first mismatch.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CmdResp)) {
            return false;
        }
        CmdResp that = (CmdResp)o;
        if (this.getCmd() != that.getCmd())    return false;
        if (this.getCode() != that.getCode())    return false;
        if (this.getMsg() == null) {
                if (that.getMsg() != null)    return false;
            } else if (!this.getMsg().equals(that.getMsg()))    return false;
        return true;
    }

    @Override public int hashCode() {
        // Hashes the command, code and message, the same three values that equals compares.
        return Arrays.hashCode(new Object[] {getCmd(), getCode(), getMsg()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CmdResp").append("{");
        b.append("Cmd:").append(getCmd()).append(",");
        b.append("Code:").append(getCode()).append(",");
        b.append("Msg:").append(getMsg()).append(",");
        return b.append("}").toString();
    }
}

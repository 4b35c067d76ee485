// Stand-in for the gomobile Java runtime go.Seq (not the real library): there is no Go side in
// this build, so the references Java holds on Go values are not tracked.
package go;

public class Seq {
    /** A Java object that stands for a Go value with the given reference number. */
    public interface Proxy {
        int incRefnum();
    }

    /** Called before the first use of a bound package; the real runtime loads the Go library here. */
    public static void touch() {
    }

    /** A new Java proxy holds one reference on the Go value. */
    public static void trackGoRef(int refnum, Proxy proxy) {
    }

    /** A proxy passed back to Go adds one reference. */
    public static void incGoRef(int refnum, Proxy proxy) {
    }
}

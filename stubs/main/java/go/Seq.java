// Stand-in for the gomobile Java runtime go.Seq (not the real library): there is no Go side in
// this build, so the references Java holds on Go values are only counted here.
package go;

import java.util.HashMap;
import java.util.Map;

public class Seq {
    private static final Map<Integer, Integer> REFS = new HashMap<>();

    /** A Java object that stands for a Go value with the given reference number. */
    public interface Proxy {
        int incRefnum();
    }

    /** Called before the first use of a bound package; the real runtime loads the Go library here. */
    public static void touch() {
    }

    /** A new Java proxy holds one reference on the Go value. */
    public static synchronized void trackGoRef(int refnum, Proxy proxy) {
        Integer n = REFS.get(refnum);
        REFS.put(refnum, n == null ? 1 : n + 1);
    }

    /** A proxy passed back to Go adds one reference. */
    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        trackGoRef(refnum, proxy);
    }
}

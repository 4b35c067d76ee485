// Stand-in for the native side of com.proxy.sosdk.core.SoNative (not the real library), as a
// Robolectric shadow: the descriptor counts as handed over once tun2socks has created its socket
// file at sockPath; until then the call throws, as the real one does when nobody listens.
package hoststubs;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.proxy.sosdk.core.SoNative;

@Implements(SoNative.class)
public class ShadowSoNative {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static void sendFd(int fd, String sockPath) throws IOException {
        if (fd < 0 || !new File(sockPath).exists()) {
            throw new IOException("no tun2socks socket at " + sockPath);
        }
    }
}

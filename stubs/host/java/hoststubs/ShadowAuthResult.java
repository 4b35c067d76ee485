// Stand-in for the Go struct behind tormedex.AuthResult (not the real engine), as a Robolectric
// shadow holding the fields that ShadowTormedex.clientReqAuth fills.
package hoststubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tormedex.AuthResult;

@Implements(AuthResult.class)
public class ShadowAuthResult {
    long code;
    String msg = "";
    String tunLocalIP;
    String proxyIP;
    long proxyPort;
    String proxyRegion;
    String proxyISP;

    @Implementation
    protected long getCode() {
        return code;
    }

    @Implementation
    protected String getMsg() {
        return msg;
    }

    @Implementation
    protected String getTunLocalIP() {
        return tunLocalIP;
    }

    @Implementation
    protected String getProxyIP() {
        return proxyIP;
    }

    @Implementation
    protected long getProxyPort() {
        return proxyPort;
    }

    @Implementation
    protected String getProxyRegion() {
        return proxyRegion;
    }

    @Implementation
    protected String getProxyISP() {
        return proxyISP;
    }
}

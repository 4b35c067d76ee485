// Stand-in for the VPN tun device behind android.net.VpnService.Builder (not the real system
// service), as a Robolectric shadow: records the MTU, DNS servers and disallowed apps, accepts the
// addresses and routes (which the real builder rejects here), and establish() opens a temporary
// file as the tun device, which tests can see closed. It also puts the tun2socks stand-in where an
// installed app has its native libraries (ApplicationInfo.nativeLibraryDir), which SoSocksPlugin
// runs next.
package hoststubs;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    /**
     * Stand-in for libtun2socks.so: creates the socket file named by --sock-path (where the real
     * one listens for the tun descriptor) and runs until it is destroyed or its stdin closes.
     */
    private static final String TUN2SOCKS = "#!/bin/sh\n"
            + "while [ $# -gt 0 ]; do\n"
            + "  if [ \"$1\" = \"--sock-path\" ]; then : > \"$2\"; fi\n"
            + "  shift\n"
            + "done\n"
            + "exec cat > /dev/null\n";

    private static ShadowVpnServiceBuilder lastEstablished;

    @RealObject
    private VpnService.Builder realBuilder;

    private int mtu;
    private ParcelFileDescriptor tun;
    private final List<String> dnsServers = new ArrayList<>();
    private final List<String> disallowedApplications = new ArrayList<>();

    @Resetter
    public static void reset() {
        lastEstablished = null;
    }

    /** The builder whose establish() made the current tun device, or null. */
    public static ShadowVpnServiceBuilder getLastEstablished() {
        return lastEstablished;
    }

    public int getMtu() {
        return mtu;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    public List<String> getDisallowedApplications() {
        return disallowedApplications;
    }

    /** Whether the tun device that establish() opened has been closed since. */
    public boolean isClosed() {
        return !tun.getFileDescriptor().valid();
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        this.mtu = mtu;
        return realBuilder;
    }

    /**
     * Like addRoute, ignores its arguments, while Android throws on a bad address or prefix.
     */
    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return realBuilder;
    }

    /**
     * Only checks installation; Android also records it and throws if allowed and disallowed apps
     * are mixed.
     */
    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        checkInstalled(packageName);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        checkInstalled(packageName);
        disallowedApplications.add(packageName);
        return realBuilder;
    }

    /**
     * Never returns null, unlike Android, which does while the app is not prepared.
     */
    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        installTun2Socks(app.getApplicationInfo());
        File tun = File.createTempFile("tun", ".dev", app.getCacheDir());
        lastEstablished = this;
        this.tun = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        return this.tun;
    }

    private static void checkInstalled(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
    }

    private static void installTun2Socks(ApplicationInfo info) throws IOException {
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = new File(info.dataDir, "lib").getAbsolutePath();
        }
        File exe = new File(info.nativeLibraryDir, "libtun2socks.so");
        if (!exe.exists()) {
            exe.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(exe)) {
                out.write(TUN2SOCKS.getBytes(StandardCharsets.UTF_8));
            }
            exe.setExecutable(true);
        }
    }
}

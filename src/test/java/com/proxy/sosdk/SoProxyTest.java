/*
 * Tests the SoProxy singleton in its SOCKS and TUN modes under Robolectric, with the VPN service
 * handled through VpnHost and shadow builders. setUp binds the singleton to the test application
 * and installs a listener. The listener records every state and the last error, and asserts that
 * it runs on the main looper. Each test starts or stops the proxy, waits through VpnHost.await
 * until enough states are recorded, and compares the whole state sequence. A start followed by a
 * stop yields 1, 2, 3, 0. A failed start yields 1, 0, and a missing VPN permission yields just 0.
 */
package com.proxy.sosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVpnService;

import hoststubs.ShadowTormedex;
import hoststubs.ShadowVpnServiceBuilder;
import hoststubs.VpnHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoProxyTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty each time even though
     * SoProxy itself is shared.
     */
    private final List<Integer> states = new ArrayList<>();
    private SoError lastError;

    @Before
    public void setUp() {
        SoProxy.getInstance().init(RuntimeEnvironment.getApplication());
        // The listener is replaced in every setUp, so the singleton always reports to the current
        // test's list.
        SoProxy.getInstance().setProxyListener((state, error) -> {
            // Every state callback must arrive on the main thread, whichever thread the proxy
            // works on.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            states.add(state);
            lastError = error;
        });
    }

    @Test
    public void socksModeBuildsTunWithSettingsAndStops() throws Exception {
        SoProxy proxy = SoProxy.getInstance();
        proxy.setConnecMode(SoConnectMode.SOCKS_MODE);
        // The app's own package is excluded, and the test later finds it among the tun builder's
        // disallowed applications.
        proxy.setDisAllowPackages("com.ixmetro.socket");
        proxy.startProxy(InetAddress.getLoopbackAddress().getHostAddress() + ":1080", "user", "pwd");
        // The test waits for a second state before reading the builder, since the tun has been
        // established by then.
        assertTrue(VpnHost.await(() -> states.size() > 1, 20000));
        assertEquals(Integer.valueOf(2), states.get(1));

        ShadowVpnServiceBuilder tun = ShadowVpnServiceBuilder.getLastEstablished();
        assertEquals(Collections.singletonList("com.ixmetro.socket"), tun.getDisallowedApplications());
        // The tun is built with an MTU of 1500 and a single DNS server.
        assertEquals(1500, tun.getMtu());
        assertEquals(Collections.singletonList("8.8.8.8"), tun.getDnsServers());

        proxy.stopProxy();
        assertTrue(VpnHost.await(() -> states.size() > 3, 20000));
        // The full sequence confirms that stopping adds states 3 then 0, after the 1 and 2 of the
        // start.
        assertEquals(Arrays.asList(1, 2, 3, 0), states);
    }

    @Test
    public void failedTunAuthReportsDisconnectedWithError() throws Exception {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        int closedPort;
        // The port is closed again as soon as the try block ends, so connecting to it is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        SoProxy.getInstance().setConnecMode(SoConnectMode.TUN_MODE);
        SoProxy.getInstance().startProxy(host + ":" + closedPort, "user", "pwd");
        assertTrue(VpnHost.await(() -> states.size() > 1, 20000));

        // A refused connection goes straight from 1 to 0, with no state 2.
        assertEquals(Arrays.asList(1, 0), states);
        assertEquals(ShadowTormedex.AUTH_FAILED, lastError.getCode());
        // The error message includes the host and port that were tried, so the failing endpoint
        // can be read from it.
        assertTrue(lastError.getMsg().contains(host + ":" + closedPort));
    }

    @Test
    public void tunModeConnectsAndClosesItsInterfaceOnStop() throws Exception {
        // The socket is kept open with a backlog of 5 for the whole test, so the connection
        // succeeds even though no accept is ever called.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            SoProxy.getInstance().setConnecMode(SoConnectMode.TUN_MODE);
            SoProxy.getInstance().startProxy(server.getInetAddress().getHostAddress() + ":" + server.getLocalPort(), "user", "pwd");
            assertTrue(VpnHost.await(() -> states.size() > 1, 20000));
            assertEquals(Arrays.asList(1, 2), states);
            ShadowVpnServiceBuilder tun = ShadowVpnServiceBuilder.getLastEstablished();
            assertFalse(tun.isClosed());

            SoProxy.getInstance().stopProxy();
            assertTrue(VpnHost.await(() -> states.size() > 3, 20000));
            assertEquals(Arrays.asList(1, 2, 3, 0), states);
            // Stopping closes the interface that the builder established.
            assertTrue(tun.isClosed());
        }
    }

    @Test
    public void withoutVpnPermissionOpensPermissionScreenAndStartsNoService() {
        ComponentName dialog = new ComponentName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog");
        // When prepare returns an intent, VPN permission has not been granted yet, so the proxy
        // has to show that screen first.
        ShadowVpnService.setPrepareResult(new Intent().setComponent(dialog));
        SoProxy.getInstance().startProxy(InetAddress.getLoopbackAddress().getHostAddress() + ":1080", "user", "pwd");

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent started = app.getNextStartedActivity();
        assertEquals(dialog, started.getComponent());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The only state reported is 0, and no VpnService is started.
        assertEquals(Collections.singletonList(0), states);
        assertNull(app.getNextStartedService());
    }
}

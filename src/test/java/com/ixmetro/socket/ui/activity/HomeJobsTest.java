/*
 * Tests HomeActivity as a user runs it: the drawer, the pages, the update dialog, logout,
 * back-to-exit and the in-app browser. They run under Robolectric against the harness ApiServer.
 * The static helpers are public so other tests can reuse them. login() creates an account and
 * returns a home screen whose data has loaded. awaitProxy() delivers VPN service intents until the
 * activity reports a proxy state. api() calls the server directly with the app's own session.
 * Tests that change server fields put them back afterwards, because the server is shared.
 */
package com.ixmetro.socket.ui.activity;

import static com.ixmetro.socket.AppHarness.lastToast;
import static com.ixmetro.socket.AppHarness.next;
import static com.ixmetro.socket.AppHarness.nextIntent;
import static com.ixmetro.socket.AppHarness.server;
import static com.ixmetro.socket.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixmetro.socket.R;
import com.ixmetro.socket.ui.dialog.UpdateDialogs;
import com.ixmetro.socket.widget.StatusLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import apiserver.ApiServer;
import app.manager.UserManager;
import hoststubs.VpnHost;

/** The home screen's jobs, run as a user runs them against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Registers a new account on the server stand-in, logs in through LoginActivity and waits for the device. */
    public static HomeActivity login() throws Exception {
        // The nanoTime suffix keeps each login's account separate. Only the login button is
        // clicked, with the credentials stored in UserManager beforehand.
        String email = "home" + System.nanoTime() + "@t.io";
        server().addAccount(email, "pw123456");
        UserManager.getInstance().setUsername(email);
        UserManager.getInstance().setPassword("pw123456");
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_login_commit).performClick();
        HomeActivity home = next(HomeActivity.class);
        // Returns only once the account e-mail is shown and the IP model has loaded, so callers
        // can read the home screen's data at once.
        waitFor(() -> text(home, R.id.tv_email).length() > 0 && home.getIpNumModel() != null);
        return home;
    }

    /** Plays the system's part for the proxy's VpnService until the home screen sees the state. */
    public static void awaitProxy(HomeActivity home, int state) throws Exception {
        // 20000 ms gives a deadline measured on the wall clock, not on the looper clock.
        long end = System.currentTimeMillis() + 20000;
        while (home.proxyState != state) {
            assertTrue("proxy state " + state, System.currentTimeMillis() < end);
            // Service intents are delivered here by hand, each round, so the proxy's VpnService
            // runs and can move the state forward.
            VpnHost.deliverServiceIntents();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the app stops after 10 ms
            // Real sleep gives background threads time to act; idling the looper alone would not
            // advance them.
            Thread.sleep(10);
        }
    }

    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The view of the home page (fragment) of this class. */
    public static View page(HomeActivity home, Class<?> type) {
        // Returns the view of the first fragment that is an instance of the given type. It fails
        // with an AssertionError when none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Calls the server stand-in directly, as another client of the account (with the app's session). */
    public static JsonObject api(String path, String deviceSn, String... form) throws IOException {
        // Every request is a POST to the server base URL plus path.
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // Sends the session id that UserManager currently holds, so the server treats the call as
        // coming from the logged-in app.
        c.setRequestProperty("zm-session-id", UserManager.getInstance().getSessionId());
        c.setRequestProperty("zm-device-sn", deviceSn);
        StringBuilder body = new StringBuilder();
        // form holds name and value pairs in turn, and only the values are URL-encoded. For
        // ("a","x y") the body is "&a=x+y", leading '&' included.
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // The reply is parsed as a single JSON object, and callers read fields such as "code" from
        // it.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void navigationDrawerSettingAndAbout() throws Exception {
        HomeActivity home = login();
        String email = UserManager.getInstance().getUsername();
        assertEquals(email, text(home, R.id.tv_username));
        assertEquals(email, text(home, R.id.tv_email));
        // The home screen shows the account's IP count as "100" for a new account.
        assertEquals("100", text(home, R.id.tv_user_ips));
        // With the server's default version settings, no update dialog comes up.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialogs.UpdateDialog);

        RecyclerView nav = home.findViewById(R.id.rv_home_navigation);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        // Taps the tabs out of order, so each check proves the tap itself moved the pager, not the
        // pager's earlier position.
        for (int i : new int[] {2, 1, 3, 0}) {
            nav.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(nav.getChildAt(i).findViewById(R.id.tv_home_navigation_title).isSelected());
        }
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ViewGroup drawerContent = home.findViewById(R.id.ll_drawer);
        // The drawer is opened without animation before the listener is added, so the listener
        // records only the close.
        drawer.openDrawer(drawerContent, false);
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        ((ViewGroup) drawerContent.getChildAt(0)).getChildAt(0).performClick(); // the title bar's left button
        // STATE_SETTLING shows that the close was started with animation.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]); // the drawer slides shut
        home.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextIntent().getComponent().getClassName());
        home.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void newerForcedVersionShowsUpdateDialogThatOpensDownload() throws Exception {
        ApiServer server = server();
        // Marking the update as forced with a newer version makes the app show its update dialog
        // after login.
        server.latestVersion = 99;
        server.forceUpdate = true;
        try {
            login();
        } finally {
            server.latestVersion = 5;
            server.forceUpdate = false;
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialogs.UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update hides the close button and cannot be cancelled.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_close).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_update_update).performClick();
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "download", view.getDataString());
        // The dialog stays up after opening the download page, so the user cannot go on past a
        // forced update.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void logoutConfirmedStopsProxyAndOpensLogin() throws Exception {
        HomeActivity home = login();
        home.findViewById(R.id.ll_status).performClick();
        // Tapping the status area starts the proxy; the test waits for state 2 before logging out.
        awaitProxy(home, 2);

        home.findViewById(R.id.ll_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Logging out takes the proxy back to state 0. Until then awaitProxy keeps delivering the
        // service intents.
        awaitProxy(home, 0);
        // Polls the server until get_device for this device sn answers with code 1001, which shows
        // the logout reached the server.
        waitFor(() -> api("api/mobile/get_device", UserManager.getInstance().getDeviceSn()).get("code").getAsInt() == 1001);
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        HomeActivity home = login();
        home.onBackPressed();
        assertEquals(home.getString(R.string.text_005), lastToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second press within 400 ms finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(home.isFinishing());
    }

    @Test
    public void browserShowsPageAndRetriesAfterError() {
        // Loopback port 1 is used as the page URL; the load error is then raised by hand, so no
        // page is fetched.
        Intent intent = new Intent().putExtra("title", "Buy").putExtra("url", "http://127.0.0.1:1/pay");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("Buy", text(browser, R.id.tv_browser_title));
        WebView web = browser.findViewById(R.id.wv_browser_view);
        assertEquals("http://127.0.0.1:1/pay", shadowOf(web).getLastLoadedUrl());
        StatusLayout status = browser.findViewById(R.id.sl_browser_status);
        assertFalse(status.isShow());

        // Raises a load error through the WebView's client, which makes the status layout show.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "refused", "http://127.0.0.1:1/pay");
        assertTrue(status.isShow());
        // The status layout's last child acts as the retry button. Clicking it hides the layout
        // and reloads the page once.
        status.getChildAt(status.getChildCount() - 1).performClick();
        assertFalse(status.isShow());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}

/*
 * Drives a logged-in HomeActivity through the group page and the S5 page and checks each against
 * the HTTP back end the app talks to. The login, page, api, text and awaitProxy helpers come from
 * HomeJobsTest, and the state checks read the server's device record. The tests share the static
 * LineReportUtil.apiBaseUrl. answering() repoints it at a one-reply server, and server() sets it
 * back, so a test must stop its own server and then call server() before later requests. Looper
 * idling moves the pages' delayed work forward, and waitFor waits for replies that arrive on
 * OkHttp's threads.
 */
package app.line;

import static com.ixmetro.socket.AppHarness.lastToast;
import static com.ixmetro.socket.AppHarness.nextIntent;
import static com.ixmetro.socket.AppHarness.server;
import static com.ixmetro.socket.AppHarness.waitFor;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.api;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.awaitProxy;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.login;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.page;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixmetro.socket.R;
import com.ixmetro.socket.ui.activity.BrowserActivity;
import com.ixmetro.socket.ui.activity.HomeActivity;
import com.ixmetro.socket.ui.activity.LineListActivity;
import com.ixmetro.socket.ui.dialog.HintDialogs;
import com.proxy.sosdk.SoProxy;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.common.CollectStore;
import app.common.CryptoUtils;
import app.common.LineReportUtil;
import app.line.fragment.GroupStatusFragment;
import app.line.fragment.LineFragment2;
import app.manager.UserManager;

/** The group page (the device's assigned line) and the S5 page (a line the user picks). */
@RunWith(RobolectricTestRunner.class)
public class GroupAndS5Test {

    /**
     * The reply has a non-zero code and ret and no ret_data, so any request the app sends gets a
     * failure with nothing to read.
     */
    private static final String REFUSED = "{\"code\":-1,\"ret\":-1,\"msg\":\"refused\"}";

    /**
     * Moves the main looper's clock ahead and runs every task due in that span; the tests pass 7
     * or 10 so that delayed work posted by the pages runs before the next check.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Points the app at a back end that answers every request with this body; stop() it, then call server(). */
    private static HttpServer answering(String body) throws Exception {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
        // default.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The "/" context matches every path, so each request, whatever its endpoint, gets the
        // same body with a content length equal to the encoded byte count.
        s.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        s.start();
        LineReportUtil.apiBaseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        return s;
    }

    /**
     * Reads the device's proxy_status back from the server through ret_data.info; a reply without
     * either level fails with a null dereference instead of returning a value.
     */
    private static String proxyStatus(String sn) throws Exception {
        return api("api/mobile/get_device", sn).getAsJsonObject("ret_data").getAsJsonObject("info").get("proxy_status").getAsString();
    }

    @Test
    public void groupPageConnectsAndFollowsServerStatus() throws Exception {
        HomeActivity home = login();
        String sn = UserManager.getInstance().getDeviceSn();
        View group = page(home, GroupStatusFragment.class);
        // The expected line IP and city come from the server's own device record, so the page must
        // show what the server holds, not fixed values.
        JsonObject info = api("api/mobile/get_device", sn).getAsJsonObject("ret_data").getAsJsonObject("info");
        assertEquals(info.get("out_ip").getAsString(), text(group, R.id.tv_line_ip));
        assertEquals(info.get("city_code").getAsString(), text(group, R.id.tv_line_city));
        assertEquals("127.0.0.1", text(group, R.id.tv_local_ip));
        assertEquals(home.getString(R.string.text_072), text(group, R.id.tv_local_tip));

        // The first tap starts the proxy; the test waits for state 2 in the app and for "1" on the
        // server.
        group.findViewById(R.id.ll_status).performClick();
        awaitProxy(home, 2);
        waitFor(() -> proxyStatus(sn).equals("1"));
        assertEquals(home.getString(R.string.text_040), text(group, R.id.tv_status));

        // The server-side status changes without any tap, and after the idle the page's poll must
        // follow it and stop the proxy (state 0).
        api("api/client/save_device", sn, "device_sn", sn, "proxy_status", "0");
        idle(7);
        awaitProxy(home, 0);
        assertEquals(home.getString(R.string.text_039), text(group, R.id.tv_status));

        api("api/client/save_device", sn, "device_sn", sn, "proxy_status", "1");
        idle(7);
        awaitProxy(home, 2);

        // a poll refused without data stops the proxy; the next good poll starts it again
        HttpServer refusing = answering(REFUSED);
        idle(7);
        awaitProxy(home, 0);
        // The refusing server must stop before server() re-points apiBaseUrl, otherwise the next
        // poll could still reach it.
        refusing.stop(0);
        server();
        idle(7);
        awaitProxy(home, 2);

        // A second tap on the same control stops the proxy, and the server record returns to "0".
        group.findViewById(R.id.ll_status).performClick();
        awaitProxy(home, 0);
        waitFor(() -> proxyStatus(sn).equals("0"));
    }

    @Test
    public void groupPageRefusesWithoutQuotaAndWarnsWhenDeviceIsRefused() throws Exception {
        HomeActivity home = login();
        String sn = UserManager.getInstance().getDeviceSn();
        View group = page(home, GroupStatusFragment.class);
        StringBuilder used = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            used.append(i == 0 ? "[" : ",").append("{\"ip\":\"10.9.0.").append(i).append("\",\"line\":\"")
                    .append(CryptoUtils.encode("{\"ip_time_type\":\"1\"}")).append("\"}");
        }
        // Saving the entries as today's type "2" list uses up the quota, which the page must show
        // as "0" before the tap is refused with text_069 and proxyState stays 0.
        api("api/client/batch_save_todaylist", sn, "type", "2", "data", used + "]");
        idle(7);
        waitFor(() -> text(home, R.id.tv_user_ips).equals("0"));
        group.findViewById(R.id.ll_status).performClick();
        assertEquals(home.getString(R.string.text_069), lastToast());
        assertEquals(0, home.proxyState);

        // A login with the same username from another device makes the server refuse this one;
        // after the idle the page shows a HintDialog and puts text_056 in red in the local tip.
        api("api/mobile/login", "another-device", "username", UserManager.getInstance().getUsername(), "password", "pw123456");
        idle(7);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HintDialogs.HintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.text_056), text(group, R.id.tv_local_tip));
        assertEquals(home.getColor(R.color.color_E30B34), ((TextView) group.findViewById(R.id.tv_local_tip)).getCurrentTextColor());
    }

    @Test
    public void groupPageTapBeforeAnyDeviceAndADeviceWithoutLineFields() throws Exception {
        // login() stores the account first; the new HomeActivity is then built while every request
        // is refused, so no device record loads and a tap gives the text_068 toast.
        login();
        HttpServer back = answering(REFUSED);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View group = page(home, GroupStatusFragment.class);
        group.findViewById(R.id.ll_status).performClick();
        assertEquals(home.getString(R.string.text_068), lastToast());
        back.stop(0);

        // The device record has no line fields, and the page must fill city, country and zip with
        // "--".
        back = answering("{\"code\":0,\"ret\":0,\"ret_data\":{\"info\":{\"time_type\":\"1\",\"proxy_status\":\"0\"}}}");
        idle(7);
        waitFor(() -> text(group, R.id.tv_line_city).equals("--"));
        assertEquals("--", text(group, R.id.tv_line_country));
        assertEquals("--", text(group, R.id.tv_line_zip));
        back.stop(0);
        // Restores the shared base URL for the tests that follow in the same run.
        server();
    }

    @Test
    public void s5PageChoosesLineConnectsAndRecordsHistory() throws Exception {
        HomeActivity home = login();
        String sn = UserManager.getInstance().getDeviceSn();
        ((RecyclerView) home.findViewById(R.id.rv_home_navigation)).getChildAt(1).performClick();
        View s5 = page(home, LineFragment2.class);
        waitFor(() -> text(s5, R.id.tv_tips1).equals("100IPs"));
        assertEquals("20IPs", text(s5, R.id.tv_tips2));
        assertEquals("5IPs", text(s5, R.id.tv_tips3));

        s5.findViewById(R.id.ll_line_list).performClick();
        Intent pick = nextIntent();
        // The picker is built from the intent the page started, and its result is fed back with
        // that same intent so the home screen's result handling routes it to the page.
        LineListActivity list = Robolectric.buildActivity(LineListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_line);
        waitFor(() -> list.ipNum != null && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The picked line shows a masked IP and its city before connecting; the full IP appears
        // only after the connect at the status tap.
        assertEquals("203.0.***.**", text(s5, R.id.tv_line_ip));
        assertEquals("Los Angeles", text(s5, R.id.tv_line_city));

        Field ipNum = LineFragment2.class.getDeclaredField("ipNum"); // as before the first IP count reply
        ipNum.setAccessible(true);
        // Clears ipNum on every attached LineFragment2 so the connect path runs with no IP count
        // yet.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LineFragment2) {
                ipNum.set(f, null);
            }
        }
        s5.findViewById(R.id.ll_status).performClick();
        awaitProxy(home, 2);
        assertEquals("203.0.113.10", text(s5, R.id.tv_line_ip));
        // Connecting sets the proxy's private serverAddr and username, read here by reflection.
        assertEquals("na.localhost:20001", field("serverAddr"));
        String params = field("username");
        // The username must be the account name and the listed parts joined by "-": a 32-hex-digit
        // value, US, CA, Los Angeles, a 16-hex-digit value, the forwarding host, the line IP, then
        // 7200, 3 and 1.
        assertTrue(params, params.matches(UserManager.getInstance().getUsername()
                + "-[0-9a-f]{32}-US-CA-Los Angeles-[0-9a-f]{16}-fwd1\\.us\\.lines\\.example-203\\.0\\.113\\.10-7200-3-1"));
        // A connect stores the IP in the local CollectStore and on the server's type "2" today
        // list.
        assertFalse(new CollectStore(home).query("203.0.113.10").isEmpty());
        assertEquals("203.0.113.10", api("api/client/get_todaylist", sn, "type", "2").getAsJsonArray("ret_data")
                .get(0).getAsJsonObject().get("line_ip").getAsString());
        assertEquals(home.getString(R.string.text_040), text(s5, R.id.tv_status));
        // After 10 seconds of idling the first count must drop from 100 to 99, which shows the new
        // connection was counted.
        idle(10);
        waitFor(() -> text(s5, R.id.tv_tips1).equals("99IPs"));
        s5.findViewById(R.id.ll_status).performClick();
        awaitProxy(home, 0);
        assertEquals(home.getString(R.string.text_039), text(s5, R.id.tv_status));

        // The third pay link must open BrowserActivity on the server's pay/static page.
        s5.findViewById(R.id.tv_to_pay3).performClick();
        Intent browser = nextIntent();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server().baseUrl() + "pay/static", browser.getStringExtra("url"));
    }

    /**
     * Reads a private String field of the SoProxy singleton; a field of any other type fails with
     * a ClassCastException.
     */
    private static String field(String name) throws Exception {
        Field f = SoProxy.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(SoProxy.getInstance());
    }
}

/*
 * Runs MainActivity's Flutter engine and plays the Dart side of two method channels through its
 * Dart messenger. The shock channel answers queries, and the cnp_plugin channel is both called by
 * the tests and called back by native code with putCNPStateResult. Those callbacks fill cnpStates,
 * and the tests poll that list.
 */
package com.ixmetro.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hoststubs.VpnHost;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MainActivityTest {
    private MethodChannel shock;
    private MethodChannel cnp;
    /**
     * Filled by the channel handler as native code reports connection states; the tests read it
     * only after VpnHost.await sees it grow.
     */
    private final List<Object> cnpStates = new ArrayList<>();

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor().getDartMessenger();
        shock = new MethodChannel(dart, "com.ixmetro.socket/shock");
        cnp = new MethodChannel(dart, "com.ixmetro.socket/cnp_plugin");
        // A handler on the same channel name receives the calls native code makes toward Dart;
        // each call is answered with success(null), but only putCNPStateResult is recorded.
        cnp.setMethodCallHandler((call, result) -> {
            if ("putCNPStateResult".equals(call.method)) {
                cnpStates.add(call.arguments);
            }
            result.success(null);
        });
    }

    @Test
    public void shockChannelAnswersChannelModelAndSameUdid() {
        assertEquals("official", call(shock, "get_channel", null).get(0));
        assertEquals(Build.MODEL, call(shock, "get_model", null).get(0));
        Object udid = call(shock, "get_udid", null).get(0);
        // Parsing and printing back through UUID shows the udid is in canonical form, and a second
        // call must return the same value.
        assertEquals(udid, UUID.fromString((String) udid).toString());
        assertEquals(udid, call(shock, "get_udid", null).get(0));
    }

    @Test
    public void openCnpConnectsAndCloseCnpDisconnects() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("ip", "localhost");
        args.put("port", "1080");
        args.put("name", "user");
        args.put("password", "pwd");
        // A list of size 1 means the call got exactly one reply.
        assertEquals(1, call(cnp, "open_cnp", args).size());
        assertTrue(VpnHost.await(() -> !cnpStates.isEmpty(), 20000));
        assertEquals(state("success", "已连接"), cnpStates.get(0));

        assertEquals(1, call(cnp, "close_cnp", null).size());
        assertTrue(VpnHost.await(() -> cnpStates.size() > 1, 20000));
        assertEquals(state("error", "已断开"), cnpStates.get(1));
    }

    @Test
    public void unknownCnpMethodIsNotImplemented() {
        assertEquals("notImplemented", call(cnp, "pause_cnp", null).get(0));
    }

    private static Map<String, Object> state(String code, String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("result", result);
        return map;
    }

    /** Sends a call as Dart would; the list gets the reply (or "notImplemented"/the error code). */
    private static List<Object> call(MethodChannel channel, String method, Object args) {
        List<Object> reply = new ArrayList<>();
        channel.invokeMethod(method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.add(errorCode);
            }

            @Override
            public void notImplemented() {
                reply.add("notImplemented");
            }
        });
        return reply;
    }
}

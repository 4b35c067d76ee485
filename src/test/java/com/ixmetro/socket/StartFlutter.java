/*
 * Drives MainActivity's Flutter engine from the Dart side so its method channels can be exercised
 * without a Flutter app. The activity is built with Robolectric, and two MethodChannels are opened
 * on its Dart messenger. The "shock" calls only print their replies. The "cnp" channel both sends
 * open_cnp and close_cnp and receives the state calls that come back, which it collects in a list.
 * The test blocks after each cnp call until one more state has arrived, so a state is observed
 * after opening and again after closing.
 */
package com.ixmetro.socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hoststubs.VpnHost;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Starts the Flutter-hosted screen and plays its Dart side: sends each method over the two
 * channels and prints the replies and the proxy states MainActivity sends back.
 * Run: mvn -q test -Dtest=StartFlutter -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class StartFlutter {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so its engine and channel
        // handlers exist before any call is sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor().getDartMessenger();
        // Both channels share the engine's Dart messenger, so calls made here reach the handlers
        // the activity registered under the same names.
        MethodChannel shock = new MethodChannel(dart, "com.ixmetro.socket/shock");
        MethodChannel cnp = new MethodChannel(dart, "com.ixmetro.socket/cnp_plugin");
        List<Object> states = new ArrayList<>();
        // Calls the host side makes on this channel land here; each call's arguments are added to
        // states, which the waits below count.
        cnp.setMethodCallHandler((call, result) -> {
            System.out.println("Dart received " + call.method + " " + call.arguments);
            // states is read by the await predicates, so the number of recorded calls drives when
            // the test moves on.
            states.add(call.arguments);
            result.success("ok");
        });

        // Each call gets its own print callback, so the output shows which method each reply
        // belongs to.
        for (String method : new String[] {"get_channel", "get_model", "get_udid"}) {
            shock.invokeMethod(method, null, print("shock", method));
        }

        // All four values are passed as strings, the port included.
        Map<String, Object> args = new HashMap<>();
        args.put("ip", "localhost");
        args.put("port", "1080");
        args.put("name", "user");
        args.put("password", "secret");
        cnp.invokeMethod("open_cnp", args, print("cnp", "open_cnp"));
        // Waits for the first state before closing, so close_cnp is never sent ahead of the state
        // that open_cnp produces; the limit passed is 20000.
        VpnHost.await(() -> !states.isEmpty(), 20000);
        cnp.invokeMethod("close_cnp", null, print("cnp", "close_cnp"));
        // Needs a second recorded call, that is, one more state after the one seen for open_cnp.
        VpnHost.await(() -> states.size() > 1, 20000);
    }

    /**
     * Builds a Result that prints the outcome, whether success, error or not implemented, with the
     * channel and method names that were captured when it was made.
     */
    private static MethodChannel.Result print(String channel, String method) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println(channel + " " + method + " -> " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println(channel + " " + method + " -> error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void notImplemented() {
                System.out.println(channel + " " + method + " -> not implemented");
            }
        };
    }
}

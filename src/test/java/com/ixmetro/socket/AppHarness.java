package com.ixmetro.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import app.common.LineReportUtil;

/** Runs the app as a user would: against the API server stand-in, on Robolectric's main looper. */
public final class AppHarness {

    /**
     * There is one server for the whole test JVM. Tests share its accounts, so they use unique
     * e-mails.
     */
    private static ApiServer server;

    private AppHarness() {
    }

    /** Starts the API server stand-in once and points the app's settings at it. */
    public static ApiServer server() throws IOException {
        if (server == null) {
            server = new ApiServer().start();
        }
        // The URLs are reassigned on every call, which undoes a test that pointed apiBaseUrl
        // elsewhere.
        LineReportUtil.apiBaseUrl = server.baseUrl();
        LineReportUtil.linesBaseUrl = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // Each wait has a 15 s limit.
        long end = System.currentTimeMillis() + 15000;
        try {
            // A condition that already holds returns without waiting. Otherwise the main looper is
            // idled so callbacks posted from OkHttp's threads run.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A last idle runs work posted by the callback that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next started activity, checks its class and brings it up. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, or null when it started none within the wait. */
    public static Intent nextIntent() {
        final Intent[] found = new Intent[1];
        try {
            // Each call takes one started activity off the queue.
            waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            // A timeout means none was started. This costs the full 15 s.
            return null;
        }
        return found[0];
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The visible texts of a screen, in layout order. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field contributes its hint instead.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                // Each text is prefixed with " | ". The trim in texts removes the leading space.
                out.append(" | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

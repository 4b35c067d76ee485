package com.ixmetro.socket.util;

import android.os.SystemClock;

/**
 * Double-press guard for leaving the app: {@link #check()} is true only when it is called a second
 * time within {@link #INTERVAL} milliseconds.
 */
public final class ExitGuard {

    /**
     * Window for the second press, measured on the uptime clock so wall-clock changes cannot open
     * or close it.
     */
    private static final long INTERVAL = 1500;

    private static final long NONE = Long.MIN_VALUE;

    /** Time of the first press, or NONE when no press is pending. */
    private static long lastTime = NONE;

    private ExitGuard() {}

    public static boolean check() {
        long now = SystemClock.elapsedRealtime();
        boolean again = lastTime != NONE && now - lastTime < INTERVAL;
        // A second press clears the pending time, so a third quick press starts a new pair instead
        // of exiting again.
        lastTime = again ? NONE : now;
        return again;
    }
}

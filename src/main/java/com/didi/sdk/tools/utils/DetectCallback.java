/*
 * Keeps one process-wide timestamp of the last click, shared by every alias below.
 */
package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/**
 * Guards clicks against repeats: a click within {@link #MIN_INTERVAL_MS} of the previous one
 * counts as a repeat. Every check also records the click.
 */
public final class DetectCallback {
    public static final long MIN_INTERVAL_MS = 500L;
    /**
     * Starting at minus the interval means the first click is never a repeat: elapsedRealtime is
     * at least 0, and 0 minus -500 is 500, not under 500.
     */
    private static long lastClick = -MIN_INTERVAL_MS;

    private DetectCallback() {
    }

    /** True when this click follows the previous one too closely. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_INTERVAL_MS;
        // Repeats are recorded too, so clicks 300 ms apart keep counting as repeats after the
        // first.
        lastClick = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isDetecting() {
        return isFastClick();
    }

    public static boolean isRunning() {
        return isFastClick();
    }
}

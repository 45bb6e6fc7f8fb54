/*
 * Guards against repeated taps with one timestamp that every caller in the process shares.
 */
package com.kf.universal.pay.biz.util;

import android.os.SystemClock;

/**
 * Small helpers of the pay page.
 */
public class Utils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClick;

    /** A tap within half a second of the last one (the first tap never is). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call moves the mark, fast or not, and a time earlier than the mark never counts as
        // fast. E.g. taps at 1000 and 1400 ms make the second one fast.
        boolean fast = lastClick != 0 && now >= lastClick && now - lastClick < FAST_CLICK_MS;
        lastClick = now;
        return fast;
    }
}

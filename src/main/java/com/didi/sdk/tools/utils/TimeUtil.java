/*
 * Gives epoch seconds, truncated from milliseconds, and formats a time with a fresh
 * SimpleDateFormat on each call, so no formatter is shared between threads.
 */
package com.didi.sdk.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time in seconds and time formatting.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long currentSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Formats epoch milliseconds with the pattern, e.g. "MM月dd日 HH:mm". */
    public static String formatTime(long millis, String pattern) {
        // Month and day names follow the device locale; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

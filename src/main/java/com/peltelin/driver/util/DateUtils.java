/*
 * Formats the current instant as text, and reads the clock through DateUtils2.
 */
package com.peltelin.driver.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for logs and reports.
 */
public final class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /** The current time in the pattern; an empty pattern means {@link #DEFAULT_PATTERN}. */
    public static String formatNow(String pattern) {
        String p = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        // SimpleDateFormat keeps mutable state, so a new instance per call is never shared between
        // threads; Locale.US keeps the digits ASCII, and the device time zone applies.
        return new SimpleDateFormat(p, Locale.US).format(new Date());
    }

    /** The device clock in milliseconds. */
    public static long getCurrentTime() {
        return DateUtils2.getCurrentTimeMillis();
    }
}

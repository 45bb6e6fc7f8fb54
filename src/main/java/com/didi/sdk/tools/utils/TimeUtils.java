/*
 * Formats the current time in the device time zone with ASCII digits from Locale.US, and gives the
 * zone's current UTC offset in minutes.
 */
package com.didi.sdk.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The current date-time as text and the device time zone's offset.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** "yyyy-MM-dd HH:mm:ss" in the device time zone. */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The device time zone's current offset from UTC in minutes, e.g. "480" for UTC+8. */
    public static String getTimeZoneOffsetString() {
        // The offset includes daylight saving in force at this moment; 28,800,000 ms divides to
        // "480", and UTC-3:30 gives "-210".
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }
}

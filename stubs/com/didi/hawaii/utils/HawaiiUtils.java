// Stand-in for the map SDK's trace helpers: each event becomes a log line.
package com.didi.hawaii.utils;

import com.didi.hawaii.log.HWLog;

public class HawaiiUtils {
    private static final String TAG = "hawaii";

    public static void trace(String event) {
        HWLog.i(TAG, event);
    }

    public static void logEvent(String event, String detail) {
        HWLog.i(TAG, event + ": " + detail);
    }

    public static void logVoice(String event, String text) {
        HWLog.i(TAG, event + ": " + text);
    }

    public static void report(String event, String value) {
        HWLog.i(TAG, event + ": " + value);
    }
}

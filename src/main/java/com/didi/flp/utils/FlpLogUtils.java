/*
 * Each level maps to one logcat priority under the same tag: log goes to debug, logInfo and
 * logToFile go to info, logWarn goes to warning and logError goes to error. String.valueOf turns a
 * null message into the text "null" before it reaches Log.
 */
package com.didi.flp.utils;

import android.util.Log;

/**
 * Log lines of the fused location provider, written to logcat under the tag "FLP".
 */
public class FlpLogUtils {
    /**
     * One fixed tag, so filtering logcat by it shows every line written by these helpers.
     */
    private static final String TAG = "FLP";

    /** The provider settings handed over by the host, kept for the log context. */
    public static volatile Object settings;

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logWarn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Lines meant for the on-device log file; no file is configured here, so they go to logcat. */
    public static void logToFile(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

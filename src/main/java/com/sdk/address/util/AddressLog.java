/*
 * Passes log lines to Android's Log at debug or error level; debug does exactly what d does.
 */
package com.sdk.address.util;

import android.util.Log;

/**
 * Log lines of the address module's pages.
 */
public class AddressLog {

    public static void d(String tag, String message) {
        // A null message is written as an empty line.
        Log.d(tag, message == null ? "" : message);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message == null ? "" : message);
    }
}

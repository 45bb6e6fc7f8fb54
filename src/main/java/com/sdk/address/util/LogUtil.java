/*
 * Formats a message with String.format when arguments are given and logs it at debug level.
 */
package com.sdk.address.util;

import android.util.Log;

/**
 * Log lines of the address module; the message may be a format with arguments.
 */
public class LogUtil {

    public static void log(String tag, String format, Object... args) {
        String message;
        try {
            // A format that String.format rejects, such as "%d" with a text argument, is logged
            // unformatted instead.
            message = args == null || args.length == 0 ? format : String.format(format, args);
        } catch (RuntimeException e) {
            message = format;
        }
        Log.d(tag, message == null ? "" : message);
    }
}

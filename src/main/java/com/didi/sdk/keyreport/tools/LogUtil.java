/*
 * Wraps Android's Log for the report pages, and each method formats its message before logging at
 * info, warning or error level.
 */
package com.didi.sdk.keyreport.tools;

import android.util.Log;

/**
 * Log of the report pages; messages take String.format arguments.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void error(String tag, Throwable e, String format, Object... args) {
        Log.e(tag, format(format, args), e);
    }

    private static String format(String format, Object... args) {
        // Formatting runs only when arguments are given, so a message with a literal percent sign
        // and no arguments logs unchanged. A null format becomes the text "null".
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}

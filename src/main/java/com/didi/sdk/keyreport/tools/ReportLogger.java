/*
 * Logs key report messages through Android's Log. Only info formats its message, and only when
 * arguments are given; warn and error log the text as is.
 */
package com.didi.sdk.keyreport.tools;

import android.util.Log;

/**
 * 一键上报日志。
 */
public final class ReportLogger {
    private ReportLogger() {
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, Throwable t, String message) {
        Log.e(tag, message, t);
    }
}

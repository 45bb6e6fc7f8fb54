/*
 * Static logging helpers for the payment module, sending info and debug lines to Android's log.
 */
package com.kf.universal.base.log;

import android.util.Log;

/**
 * The payment module's log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    /** An info line that is kept in the log file too. */
    public static void fi(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Android's Log refuses a null
        // message.
        Log.i(tag, String.valueOf(msg));
    }

    /** A debug line. */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

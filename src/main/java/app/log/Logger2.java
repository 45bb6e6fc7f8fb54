/*
 * Static helpers that log under the MAS tag: plain lines at INFO, errors at ERROR with the
 * throwable's stack trace.
 */
package app.log;

import android.util.Log;

/**
 * The quality SDK's log lines.
 */
public final class Logger2 {
    private static final String TAG = "MAS";

    private Logger2() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}

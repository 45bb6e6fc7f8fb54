/*
 * Sends the assistant's messages to the Android log at info or error level.
 */
package app.util2;

import android.util.Log;

/** The assistant's log lines, under one tag. */
public final class LogUtil {
    private static final String TAG = "Assistant";

    private LogUtil() {
    }

    public static void info(String msg) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Logs a throwable at error level with its stack trace under one tag, leaving the caller to carry
 * on.
 */
package dz;

import android.util.Log;

/**
 * Records caught errors that should not stop the flow.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";

    public static void report(Throwable throwable) {
        Log.e(TAG, "caught: " + throwable, throwable);
    }
}

/*
 * Debug logging under one fixed tag; String.valueOf turns a null message into the text "null".
 */
package app.log;

import android.util.Log;

/**
 * Debug log lines of the app's event channels.
 */
public class LogUtil {

    private static final String TAG = "EventChannel";

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

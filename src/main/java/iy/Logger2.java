/*
 * Every method logs under the one TAG constant; debug instead puts its own tag argument in front
 * of the message, as tag: message.
 */
package iy;

import android.util.Log;

/** The detection module's log, under one tag. */
public final class Logger2 {
    public static final String TAG = "AlphaOneSdk";

    private Logger2() {
    }

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        // String.valueOf turns a null message into the text null.
        Log.e(TAG, String.valueOf(message));
    }
}

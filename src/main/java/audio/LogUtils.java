/*
 * Writes the sound player's debug, info and error lines to the Android log.
 */
package audio;

import android.util.Log;

/**
 * Log lines of the sound player, under one tag in the Android log.
 */
public final class LogUtils {
    private static final String TAG = "SoundPlayer";

    private LogUtils() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(Throwable e) {
        // The throwable goes in as the third argument, so its stack trace is logged too.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(Throwable e) {
        // Same as error, under a second name.
        error(e);
    }
}

/*
 * Writes debug lines through the platform log under the fixed tag TrackLog.
 */
package util;

import android.util.Log;

/**
 * Debug lines of the trip-safety tracking.
 */
public final class TrackLog {
    private static final String TAG = "TrackLog";

    private TrackLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}

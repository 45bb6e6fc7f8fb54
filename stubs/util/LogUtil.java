// Stand-in for the speech SDK's log helper: writes to the Android log.
package util;

import android.util.Log;

/**
 * Static log lines, with an optional tag.
 */
public class LogUtil {

    private static final String TAG = "SpeechLog";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A tagged line; the parts after the tag are joined. */
    public static void info(String tag, Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        Log.i(tag, builder.toString());
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}

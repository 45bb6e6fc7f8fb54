// Stand-in for the push SDK's logger: writes to the Android log.
package pushcore;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Push";

    private Logger() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

// Stand-in for the logging SDK's static log helper: writes to the Android log.
package logging;

import android.util.Log;

/**
 * Tagged log lines and named loggers.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }
}

// Stand-in for the executor library's logger: debug and error lines in logcat.
package logging;

import android.util.Log;

public final class ExecutorLogger {
    private static final String TAG = "Executor";

    private ExecutorLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

// Stand-in for the task-executor SDK's error reporting: a misused job is written to the error log.
package taskexecutor;

import android.util.Log;

public final class TaskExecutor {
    private static final String TAG = "TheOneExecutors";

    private TaskExecutor() {
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }
}

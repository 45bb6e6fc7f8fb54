/*
 * Posts work to the main thread through a Handler bound to the main Looper, and runs background
 * work on one lazily created single-thread executor, so background tasks run one at a time in the
 * order they were submitted.
 */
package wsg.quiet;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Executor executor = null;

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayTime) {
        // delayTime is in milliseconds, counted from this call.
        mainHandler.postDelayed(runnable, delayTime);
    }

    public static void runOnNonUIThread(Runnable runnable) {
        // Created on the first background request and reused for all later ones.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            executor.execute(runnable);
        } catch (Throwable e) {
            // rejected tasks are dropped
        }
    }
}

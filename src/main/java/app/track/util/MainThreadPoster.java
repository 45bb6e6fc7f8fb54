/*
 * Queues runnables on the main thread's looper through one shared Handler, with or without a
 * delay; null runnables are dropped without error.
 */
package app.track.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }
}

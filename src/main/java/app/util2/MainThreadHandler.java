/*
 * Gives callers one Handler on the main looper to post, delay, replace and cancel Runnables, so
 * each runs on the UI thread. Every method first checks HANDLER for null, since the field is
 * public and not final, and then does nothing or returns false.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

    public static Handler HANDLER = new Handler(Looper.getMainLooper());

    public static final Handler getHandler() {
        return HANDLER;
    }

    public static final boolean postDelayed(Runnable runnable, long delayMillis) {
        if (HANDLER == null) return false;
        return HANDLER.postDelayed(runnable, delayMillis);
    }

    public static final boolean post(Runnable runnable) {
        if (HANDLER == null) return false;
        return HANDLER.post(runnable);
    }

    public static final boolean replacePostDelayed(Runnable runnable, long delayMillis) {
        if (HANDLER == null) return false;
        // Removing pending copies first keeps at most one queued instance of this Runnable, so
        // repeated calls restart its delay.
        HANDLER.removeCallbacks(runnable);
        return HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        if (HANDLER == null) return;
        HANDLER.removeCallbacks(runnable);
    }

    public static void cancelAll() {
        if (HANDLER == null) return;
        // A null token clears every callback and message queued on this handler, including ones
        // posted by other callers.
        HANDLER.removeCallbacksAndMessages(null);
    }
}

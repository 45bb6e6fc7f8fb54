/*
 * Static helpers that queue or run Runnables on the main thread through one shared Handler bound
 * to the main Looper. Null runnables and negative delays are dropped without any error.
 */
package app.assistant2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainHandler {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayedWhat(int token, Runnable runnable, long delay) {
        if (runnable == null || delay < 0) {
            return;
        }
        // Obtaining the message with a Runnable makes it the callback the handler runs; the what
        // tag lets removeMessages(token) cancel it later.
        Message message = Message.obtain(MAIN_HANDLER, runnable);
        message.what = token;
        MAIN_HANDLER.sendMessageDelayed(message, delay);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        if (runnable == null || delay < 0) {
            return;
        }
        MAIN_HANDLER.postDelayed(runnable, delay);
    }

    public static void runOnMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Already on the main thread: runs synchronously before returning instead of queuing
        // behind pending messages.
        if (Looper.myLooper() == MAIN_HANDLER.getLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        // Cancels pending runs of this exact Runnable instance, whichever post method queued it.
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    public static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        MAIN_HANDLER.post(runnable);
    }

    public static void removeMessages(int token) {
        // Removes pending messages tagged with this token by postDelayedWhat.
        MAIN_HANDLER.removeMessages(token);
    }

    public static Looper getLooper() {
        return MAIN_HANDLER.getLooper();
    }
}

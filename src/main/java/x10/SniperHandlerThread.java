/*
 * Runs posted work on one background HandlerThread named "SniperThread". The first post,
 * postDelayed or removeCallbacks starts it. Every entry point holds the class lock, so only one
 * thread and handler are ever created. getLooper blocks until the new thread's looper is ready, so
 * the handler is bound before any work is posted.
 */
package x10;

import android.os.Handler;
import android.os.HandlerThread;

public class SniperHandlerThread extends HandlerThread {
    public static SniperHandlerThread instance;
    public static Handler handler;

    public static void post(Runnable runnable) {
        synchronized (SniperHandlerThread.class) {
            ensureStarted();
            handler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        synchronized (SniperHandlerThread.class) {
            ensureStarted();
            handler.postDelayed(runnable, delayMs);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        synchronized (SniperHandlerThread.class) {
            // Starts the thread even when nothing was posted, since the handler must exist to
            // remove callbacks.
            ensureStarted();
            handler.removeCallbacks(runnable);
        }
    }

    public static void ensureStarted() {
        if (instance == null) {
            instance = new SniperHandlerThread();
            instance.start();
            handler = new Handler(instance.getLooper());
        }
    }

    public SniperHandlerThread() {
        super("SniperThread", 0);
    }
}

/*
 * Hands out two handlers, each created on first use. One posts to the main looper; the other posts
 * to a single background thread that all callers share. Both use double-checked locking on the
 * class, and the volatile fields make sure a thread that sees a non-null handler sees it fully
 * built.
 */
package util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Handlers for the main thread and for one shared background thread.
 */
public class ThreadUtils {

    private static volatile Handler mainHandler;
    private static volatile Handler backgroundHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * The handler of a background thread that is started on first use and then kept.
     */
    public static Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            synchronized (ThreadUtils.class) {
                if (backgroundHandler == null) {
                    // The thread is started before its looper is read, because getLooper waits for
                    // a started thread's looper. The thread is never quit, so it lives as long as
                    // the process.
                    HandlerThread thread = new HandlerThread("ThreadUtils-background");
                    thread.start();
                    backgroundHandler = new Handler(thread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    /**
     * Returns the same handler as getBackgroundHandler, under another name.
     */
    public static Handler getHandler() {
        return getBackgroundHandler();
    }
}

/*
 * Runs work on the Android main thread: runOnMain runs it inline when already on the main looper
 * and otherwise queues it on a shared main-looper Handler; null runnables are ignored.
 */
package i7;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMain(Runnable runnable) {
        if(runnable == null)
            return;
        if(Looper.myLooper() != Looper.getMainLooper()) {
            post(runnable);
        } else {
            runnable.run();
        }

    }

    public static void post(Runnable runnable) {
        if(runnable == null)
            return;
        mainHandler.post(runnable);
    }
}

/*
 * Static access to one Handler tied to the main looper, so tasks posted from any thread run on the
 * main thread.
 */
package dz;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler工具类
 */
@Deprecated
public class MainHandler {
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    /**
     * The delay comes first here, the reverse of Handler.postDelayed.
     */
    public static void postDelayed(long delayMillis, Runnable task) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance.
     */
    public static void removeCallback(Runnable task) {
        handler.removeCallbacks(task);
    }

    public static Handler getHandler() {
        return handler;
    }

}

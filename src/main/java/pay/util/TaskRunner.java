/*
 * Process-wide scheduler, built once by its holder. It posts work to the main thread's Looper
 * through one Handler, or runs it on a fixed pool of five background threads. Main-thread posts
 * report whether the Handler accepted the runnable, and cancelMain and postMainDelayedUnique
 * remove pending posts by runnable identity.
 */
package pay.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskRunner {

    public Handler mainHandler;

    public Executor executor;

    public Object lock = new Object();

    public TaskRunner() {
        mainHandler = new Handler(Looper.getMainLooper());
        // The pool keeps at most five threads; extra tasks wait in the queue until a thread is
        // free.
        executor = Executors.newFixedThreadPool(5);
    }

    public static TaskRunner getInstance() {
        return Holder.getInstance();
    }

    public boolean postMainDelayed(Runnable runnable, long delayed) {
        // Returns false instead of posting when there is no handler. The delay is in milliseconds.
        return mainHandler != null && mainHandler.postDelayed(runnable, delayed);
    }

    public boolean postMainDelayedUnique(Runnable runnable, long delayed) {
        if (mainHandler == null) {
            return false;
        }

        // Removes every earlier pending post of the runnable, so only the new one stays queued.
        mainHandler.removeCallbacks(runnable);
        return mainHandler.postDelayed(runnable, delayed);
    }

    public boolean postMain(Runnable runnable) {
        return mainHandler != null && mainHandler.post(runnable);
    }

    public void runOnBackground(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    public Handler getMainHandler() {return mainHandler;}

    public void cancelMain(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    public static class Holder {
        public static final TaskRunner instance = new TaskRunner();

        public static TaskRunner getInstance() {
            return instance;
        }
    }

}

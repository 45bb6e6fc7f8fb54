/*
 * Creates its pools and one main-looper Handler when the class loads, then offers many aliases
 * that behave the same: the background ones submit to the cached pool, the main-thread ones post
 * to or remove from the shared Handler, and scheduleAtFixedRate uses the scheduler. Removal only
 * reaches runnables posted to the Handler, never work already handed to a pool.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared threads: the main-thread handler, a general background pool, two smaller
 * pools for secondary work and one scheduler for delayed and repeating background work.
 */
public final class Schedulers {
    /** Polling intervals below this are raised to it. */
    public static final long MIN_INTERVAL_MS = 1000L;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts a new thread whenever all are busy and reuses idle ones, so bursts are not queued.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(factory("sched-io"));
    /**
     * At most two tasks run at a time; the rest wait in an unbounded queue.
     */
    public static final ExecutorService secondaryExecutor = Executors.newFixedThreadPool(2, factory("sched-2nd"));
    /**
     * Runs its tasks one at a time in submission order.
     */
    public static final ExecutorService tertiaryExecutor = Executors.newSingleThreadExecutor(factory("sched-3rd"));
    public static final ScheduledExecutorService scheduledExecutor =
            Executors.newScheduledThreadPool(2, factory("sched-timer"));
    /**
     * worker and instance are the same pool as executor, not separate ones.
     */
    public static final ExecutorService worker = executor;
    public static final ExecutorService instance = executor;
    public static final MainThread main = new MainThread();

    private Schedulers() {
    }

    /**
     * Each factory numbers its own threads from 1, e.g. sched-io-1 and sched-io-2; daemon threads
     * do not keep the JVM alive.
     */
    private static ThreadFactory factory(final String name) {
        final AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    /** Posting to and removing from the main thread. */
    public static final class MainThread {
        /**
         * Always queues, even when called on the main thread, unlike runOnMainThread.
         */
        public void post(Runnable r) {
            mainHandler.post(r);
        }

        public void postDelayed(Runnable r, long delayMs) {
            mainHandler.postDelayed(r, delayMs);
        }

        public void remove(Runnable r) {
            mainHandler.removeCallbacks(r);
        }
    }

    // ---- background ----

    public static void execute(Runnable r) {
        executor.execute(r);
    }

    public static void runOnIo(Runnable r) {
        executor.execute(r);
    }

    public static void runOnIoThread(Runnable r) {
        executor.execute(r);
    }

    public static void runOnBackground(Runnable r) {
        executor.execute(r);
    }

    public static void runInBackground(Runnable r) {
        executor.execute(r);
    }

    public static void runAsync(Runnable r) {
        executor.execute(r);
    }

    public static void work(Runnable r) {
        executor.execute(r);
    }

    /** Runs r every periodMs on the scheduler, first after delayMs. */
    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable r, long delayMs, long periodMs) {
        // If a run throws, later runs are suppressed; a run that overruns the period delays the
        // next one instead of overlapping it.
        return scheduledExecutor.scheduleAtFixedRate(r, delayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    // ---- main thread ----

    /** Runs r on the main thread: at once when already there, else posted. */
    public static void runOnMainThread(Runnable r) {
        // On the main thread r has run by the time this returns; from any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void runOnUiThread(Runnable r) {
        runOnMainThread(r);
    }

    public static void runOnMain(Runnable r) {
        runOnMainThread(r);
    }

    /**
     * post and the delayed variants below always queue on the main thread, even when called from
     * it.
     */
    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        mainHandler.postDelayed(r, delayMs);
    }

    public static void runDelayed(Runnable r, long delayMs) {
        mainHandler.postDelayed(r, delayMs);
    }

    public static void runOnUiThreadDelayed(Runnable r, long delayMs) {
        mainHandler.postDelayed(r, delayMs);
    }

    public static void schedule(Runnable r, long delayMs) {
        mainHandler.postDelayed(r, delayMs);
    }

    /** Drops any pending run of r and posts it again after delayMs. */
    public static void debounce(Runnable r, long delayMs) {
        // Removal matches this exact Runnable object, so a new lambda on each call does not cancel
        // the earlier post. Calling every 100 ms with a delay of 300 holds the run back until
        // calls stop for 300 ms.
        mainHandler.removeCallbacks(r);
        mainHandler.postDelayed(r, delayMs);
    }

    public static void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public static void removeOnUiThread(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public static void cancel(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    /**
     * Raises intervals that are too short: 200 gives 1000, while 5000 stays 5000.
     */
    public static long adjustInterval(long intervalMs) {
        return Math.max(intervalMs, MIN_INTERVAL_MS);
    }
}

/*
 * Three fixed singletons, each wrapping a Handler. The main dispatcher binds to the main looper at
 * construction and never owns a thread. The work and location dispatchers create a HandlerThread
 * lazily, on start() or on their first post, and tear it down on stop(). After stop(), anything
 * queued is gone, and the next post starts a fresh thread. Several getters are aliases for the
 * same instances.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * The location SDK's threads: the main thread (listener callbacks), the work thread (scans,
 * network requests, bookkeeping) and the location thread (fused-provider requests). A background
 * dispatcher starts its thread on start() or on its first post, and stop() ends it.
 */
public class ThreadDispatcher {
    private static final ThreadDispatcher MAIN = new ThreadDispatcher(null);
    private static final ThreadDispatcher WORK = new ThreadDispatcher("LocSDKWorkThread");
    private static final ThreadDispatcher LOCATION = new ThreadDispatcher("LocSDKLocationThread");

    /**
     * Thread name; null marks the main dispatcher.
     */
    private final String name;
    private HandlerThread thread;
    private Handler handler;

    private ThreadDispatcher(String name) {
        this.name = name;
        if (name == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /** The work thread. */
    public static ThreadDispatcher getInstance() {
        return WORK;
    }

    public static ThreadDispatcher getWorkDispatcher() {
        return WORK;
    }

    public static ThreadDispatcher getWorkerThread() {
        return WORK;
    }

    public static ThreadDispatcher getMainDispatcher() {
        return MAIN;
    }

    public static ThreadDispatcher getMainThread() {
        return MAIN;
    }

    /** Results for the app's listeners go out on the main thread. */
    public static ThreadDispatcher getCallbackDispatcher() {
        return MAIN;
    }

    public static ThreadDispatcher getLocationThread() {
        return LOCATION;
    }

    public synchronized void start() {
        // A handler means the dispatcher is already running, which is always the case for the main
        // dispatcher.
        if (handler != null) {
            return;
        }
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Drops what is queued and ends the thread; the main dispatcher never stops. */
    public synchronized void stop() {
        // The main dispatcher has no thread, so stop() leaves its handler in place.
        if (thread == null) {
            return;
        }
        // Queued work is removed before the looper quits, so none of it runs later.
        handler.removeCallbacksAndMessages(null);
        thread.quit();
        thread = null;
        handler = null;
    }

    public synchronized boolean isRunning() {
        return handler != null;
    }

    public boolean isAvailable() {
        // Always true, whatever the state.
        return true;
    }

    public synchronized boolean isAlive() {
        // The main dispatcher is alive while its handler exists; a background dispatcher asks its
        // thread.
        return thread == null ? handler != null : thread.isAlive();
    }

    public boolean isCurrentThread() {
        Handler h = getHandler();
        // False for a stopped background dispatcher, whose handler is null.
        return h != null && h.getLooper() == Looper.myLooper();
    }

    public synchronized Handler getHandler() {
        return handler;
    }

    private synchronized Handler handler() {
        // Lazy start, so a post after stop() brings the thread back.
        if (handler == null) {
            start();
        }
        return handler;
    }

    public boolean post(Runnable r) {
        return handler().post(r);
    }

    public boolean postDelayed(Runnable r, long delayMs) {
        return handler().postDelayed(r, delayMs);
    }

    /** Posts r as a message of this key, so hasMessages(key) sees it while it waits. */
    public boolean postDelayedWithKey(int key, Runnable r, long delayMs) {
        Handler h = handler();
        // Message.obtain with a Runnable makes it the message callback, so r runs on delivery;
        // what carries the key for hasMessages or removeMessages on getHandler().
        Message msg = Message.obtain(h, r);
        msg.what = key;
        // sendMessageAtTime expects the uptime clock; a delay of 500 schedules the message at the
        // current uptime plus 500.
        return h.sendMessageAtTime(msg, SystemClock.uptimeMillis() + delayMs);
    }

    public void remove(Runnable r) {
        removeCallbacks(r);
    }

    public void removeCallbacks(Runnable r) {
        // Uses getHandler instead of handler(), so removing never starts a thread; a stopped
        // dispatcher has nothing queued to remove.
        Handler h = getHandler();
        if (h != null) {
            h.removeCallbacks(r);
        }
    }
}

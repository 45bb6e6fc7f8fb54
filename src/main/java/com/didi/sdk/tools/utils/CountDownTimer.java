/*
 * Drives one self-reposting Runnable on a main-looper Handler: each run compares the stored stop
 * time with elapsedRealtime, reports the time left and reposts itself after at most one interval.
 * start sets the stop time and posts the first run, cancel sets a flag and removes pending runs;
 * both take the object's lock, so they may be called from any thread while callbacks run on the
 * main thread.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: onTick every interval with the time left, then onFinish once
 * the time is up. start() restarts it; cancel() stops it.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer.this) {
                // A run already dequeued when cancel took the lock stops here.
                if (cancelled) {
                    return;
                }
                // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
                // With an interval of 1000, a run finding 2500 left calls onTick(2500) and reposts
                // in 1000; at 500 left it calls onLastTick(500) and reposts in 500; the next run
                // finds 0 or less and calls onFinish.
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    running = false;
                    onFinish();
                    return;
                }
                if (left < countDownInterval) {
                    onLastTick(left);
                } else {
                    onTick(left);
                }
                // An interval of zero or less reposts at once and never reaches onLastTick.
                long delay = Math.min(countDownInterval, left);
                handler.postDelayed(this, Math.max(0, delay));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized CountDownTimer start() {
        cancelled = false;
        // Drops a pending run so a restart does not leave two chains running.
        handler.removeCallbacks(tick);
        // A zero or negative duration finishes at once on the calling thread, with nothing posted.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        long now = SystemClock.elapsedRealtime();
        running = true;
        // Saturates instead of overflowing: a huge duration makes the stop time Long.MAX_VALUE.
        stopTimeInFuture = millisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millisInFuture;
        handler.post(tick);
        return this;
    }

    /** Started and neither cancelled nor finished. */
    public final synchronized boolean isRunning() {
        return running;
    }

    public final synchronized void cancel() {
        running = false;
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    /** The tick of the last part-interval before onFinish; an onTick unless overridden. */
    public void onLastTick(long millisUntilFinished) {
        onTick(millisUntilFinished);
    }

    public abstract void onFinish();
}

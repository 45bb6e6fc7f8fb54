/*
 * Counts down to a deadline on SystemClock.elapsedRealtime. It calls onTick once per interval and
 * onFinish at the end, driven by a Handler that keeps reposting one tick message to itself. start
 * fixes the deadline and posts the first message right away. Each handled message works out the
 * remaining time from that deadline instead of counting ticks. cancel and the handler both lock
 * the timer instance, and the cancelled flag keeps a message already being handled from scheduling
 * another.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class IntervalCountDownTimer {
    public static final int MSG_TICK = 1;
    public final long countDownInterval;
    /**
     * Set by cancel and cleared by start; the handler reads it under the instance lock before
     * doing anything.
     */
    public boolean cancelled = false;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * timer, so every callback runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (IntervalCountDownTimer.this) {
                if (!IntervalCountDownTimer.this.cancelled) {
                    // Deriving the remainder from the fixed deadline means late delivery never
                    // accumulates drift.
                    long millisLeft = IntervalCountDownTimer.this.stopTimeMillis - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        IntervalCountDownTimer.this.running = false;
                        IntervalCountDownTimer.this.onFinish();
                    } else if (millisLeft < IntervalCountDownTimer.this.countDownInterval) {
                        IntervalCountDownTimer.this.onLastTick(millisLeft);
                        sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        IntervalCountDownTimer.this.onTick(millisLeft);
                        // Subtracting the time spent in onTick keeps ticks on the interval grid;
                        // e.g. interval 1000 and an onTick of 2500 ms gives -1500, which the loop
                        // raises to 500.
                        long delay = (IntervalCountDownTimer.this.countDownInterval + lastTickStart) - SystemClock.elapsedRealtime();
                        // skip ticks missed while onTick was running
                        while (delay < 0) {
                            delay += IntervalCountDownTimer.this.countDownInterval;
                        }
                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                    }
                }
            }
        }
    };
    public final long millisInFuture;
    public boolean running = false;
    /**
     * Deadline in elapsed-realtime milliseconds, set only by start.
     */
    public long stopTimeMillis;

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public IntervalCountDownTimer(long millis, long interval) {
        this.millisInFuture = millis;
        this.countDownInterval = interval;
    }

    /**
     * Optional hook that replaces onTick for the final partial interval; it does nothing by
     * default.
     */
    public void onLastTick(long millisUntilFinished) {
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Removing queued messages stops future ticks, and the flag stops one already being handled.
     */
    public final synchronized void cancel() {
        this.cancelled = true;
        this.running = false;
        this.handler.removeMessages(MSG_TICK);
    }

    /**
     * A non-positive duration calls onFinish synchronously without posting anything; returns this
     * so a call can be chained after construction.
     */
    public final synchronized IntervalCountDownTimer start() {
        this.cancelled = false;
        if (this.millisInFuture <= 0) {
            this.running = false;
            onFinish();
        } else {
            this.running = true;
            this.stopTimeMillis = SystemClock.elapsedRealtime() + this.millisInFuture;
            this.handler.sendMessage(this.handler.obtainMessage(MSG_TICK));
        }
        return this;
    }
}

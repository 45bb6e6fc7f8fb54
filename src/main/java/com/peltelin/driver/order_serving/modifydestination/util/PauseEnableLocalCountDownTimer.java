/*
 * A main-looper countdown that measures real uptime elapsed between ticks rather than trusting the
 * posted delay, so late ticks do not make it drift. start and resume report the remaining time at
 * once and schedule the next tick. pause banks the time spent since the last tick, and release
 * zeroes the remainder so resume cannot restart it.
 */
package com.peltelin.driver.order_serving.modifydestination.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的本地倒计时：每秒回调一次剩余毫秒数，结束时回调 0；暂停期间不计时
 */
public class PauseEnableLocalCountDownTimer {

    public interface OnTimeTickCallback {
        void onTimeTick(long millisUntilFinished);
    }

    private static final long INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnTimeTickCallback callback;
    private long leftMillis;
    private long lastTick;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Example: with 5000 ms left and the tick running 1020 ms after lastTick, 3980
            // remains. The result is clamped so it never goes below 0.
            leftMillis = Math.max(0, leftMillis - (now - lastTick));
            lastTick = now;
            if (leftMillis <= 0) {
                running = false;
                callback.onTimeTick(0);
                return;
            }
            callback.onTimeTick(leftMillis);
            // The last wait shrinks to the remainder: with 300 ms left, the next tick comes after
            // 300 ms, not 1000, and reports 0.
            handler.postDelayed(this, Math.min(INTERVAL, leftMillis));
        }
    };

    public PauseEnableLocalCountDownTimer(int seconds, OnTimeTickCallback callback) {
        this.leftMillis = seconds * 1000L;
        this.callback = callback;
    }

    public void start() {
        resume();
    }

    public void pause() {
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            // Charges the time since the last tick, so pausing 400 ms after a tick that left 3000
            // stores 2600.
            leftMillis = Math.max(0, leftMillis - (SystemClock.uptimeMillis() - lastTick));
        }
    }

    public void resume() {
        if (!running && leftMillis > 0) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            callback.onTimeTick(leftMillis);
            handler.postDelayed(tick, Math.min(INTERVAL, leftMillis));
        }
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        cancel();
        leftMillis = 0;
    }
}

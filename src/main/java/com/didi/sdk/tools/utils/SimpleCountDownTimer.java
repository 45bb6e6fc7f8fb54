/*
 * Adapts the platform android.os.CountDownTimer, not this package's CountDownTimer class, to a
 * Listener: each tick and the finish are forwarded, and start and cancel pass straight through.
 */
package com.didi.sdk.tools.utils;

import android.os.CountDownTimer;

/**
 * A count-down that reports each tick and the end to a listener; cancel stops it for good.
 */
public class SimpleCountDownTimer {

    /** Ticks with the time left, then the end. */
    public interface Listener {
        void onTick(long milliseconds);

        void onFinish();
    }

    private final CountDownTimer timer;

    public SimpleCountDownTimer(long millisInFuture, long countDownInterval, final Listener listener) {
        // The platform timer is built here but counts only after start.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A null listener lets the timer run with nothing reported.
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}

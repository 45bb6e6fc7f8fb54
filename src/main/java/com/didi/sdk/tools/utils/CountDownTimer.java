package com.didi.sdk.tools.utils;

/**
 * A countdown that ticks every interval on the main thread and finishes after its length.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}

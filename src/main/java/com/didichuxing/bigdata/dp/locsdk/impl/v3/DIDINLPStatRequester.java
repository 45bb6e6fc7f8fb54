/*
 * Records wall-clock start and stop times of a session; start() resets the stop time to zero, so a
 * zero stop time means the session is still running.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

/**
 * The time span of one network-locator session.
 */
public class DIDINLPStatRequester {
    private final Context context;
    private long startTime;
    private long stopTime;

    public DIDINLPStatRequester(Context context) {
        this.context = context;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        stopTime = 0;
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
    }
}

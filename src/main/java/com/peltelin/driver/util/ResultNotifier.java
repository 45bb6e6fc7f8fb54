/*
 * When run, delivers a finished ProcessingThread's result, possibly null, to its listener, and
 * does nothing if no listener was given.
 */
package com.peltelin.driver.util;

public class ResultNotifier implements Runnable {
    private final ProcessingThread processingThread;

    public ResultNotifier(final ProcessingThread processingThread) {
        this.processingThread = processingThread;
    }

    @Override
    public void run() {
        if (processingThread.listener == null) {
            return;
        }
        processingThread.listener.onBitmapReady(processingThread.result);
    }
}

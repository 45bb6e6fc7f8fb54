/*
 * Runs a recording session on top of a VoiceDataSource and delivers the captured PCM to a Callback
 * on the main thread. init stores the callback and creates the source, and start creates the
 * source lazily when it is missing and reports onStarted. stopAndDrain stops capture, drains the
 * cache on one background thread and posts the result through the main-looper handler. release
 * stops and clears the source, then drops both the source and the callback.
 */
package com.didi.sdk.keyreport.supply.voice;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.poi.Logger2;

public class VoiceRecorder {

    public final Handler handler;
    public final ExecutorService executor;
    public VoiceDataSource dataSource;

    public Callback callback;

    public VoiceRecorder() {
        handler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns false, without calling back, when no data source can be created.
     */
    public boolean start() {

        if (dataSource == null) {
            dataSource = DriverInOrderDataSource.create();
        }

        if (dataSource != null) {
            dataSource.start();
            if (callback != null) {
                callback.onStarted();
            }
            return true;
        }

        return false;
    }

    public void init(@NonNull Callback callback) {
        this.callback = callback;
        dataSource = DriverInOrderDataSource.create();
        Logger2.logDebug("DriverVoiceRecorder", "init  SDK_INT: " + Build.VERSION.SDK_INT);
    }

    public void release() {
        if (dataSource != null) {
            dataSource.stop();
            dataSource.clear();
        }
        dataSource = null;
        callback = null;
    }

    public boolean stopAndDrain() {
        if (dataSource != null) {
            dataSource.stop();
            // The single-thread executor keeps polling off the caller's thread and runs drains one
            // at a time, in the order they were submitted.
            executor.submit(new Runnable() {
                // The callback is read only when the posted task runs, so if release() happens
                // first the drained data is dropped instead of delivered.
                public final void deliver(final BlockingQueue<byte[]> queue) {
                    //noinspection ConstantConditions
                    if (callback != null) {
                        callback.onData(queue);
                    }
                }

                @Override
                public void run() {
                    final BlockingQueue<byte[]> queue = dataSource.pollCache2();
                    // hand the drained data to the callback on the main thread
                    handler.post(() -> deliver(queue));
                }
            });

            return true;
        }

        return false;
    }

    public interface Callback {
        void onStarted();

        void onData(BlockingQueue<byte[]> pcmCache);
    }
}

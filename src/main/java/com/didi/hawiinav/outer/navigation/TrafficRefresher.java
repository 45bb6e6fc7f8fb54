/*
 * Schedules traffic work for the engine's current route on a main-thread handler. The pull
 * runnable re-posts itself every minute and hands each request to one background thread, then
 * posts the answer back to the main thread for the callback. startPush arms a one-shot timeout
 * that reports push unavailable unless resetPush removes it first. stop cancels both runnables.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import com.didi.navi.outer.json.TrafficData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.navigation2.NaviRoute;
import engine.NaviEngine;

/**
 * Keeps the guided route's traffic fresh: polls it (pull) every minute, and watches that pushed
 * traffic keeps coming (push): when none comes within the push window, the callback hears that
 * push is unavailable.
 */
public class TrafficRefresher {
    private static final long PULL_INTERVAL = 60000L;

    private final NaviEngine engine;
    private final NavigationApi.TrafficListener helper;
    /**
     * Bound to the main looper, so the runnables and every callback run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so traffic requests run one at a time in the order they were posted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private TrafficSource.Callback callback;
    private boolean pulling;
    private boolean pushActive;

    private final Runnable pullRunnable = new Runnable() {
        @Override
        public void run() {
            pull();
            // Re-posts even when pull returned early, so polling keeps going until the runnable is
            // removed.
            handler.postDelayed(this, PULL_INTERVAL);
        }
    };

    private final Runnable pushTimeout = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onPushUnavailable();
            }
        }
    };

    public TrafficRefresher(NaviEngine engine, NavigationApi.TrafficListener helper) {
        this.engine = engine;
        this.helper = helper;
    }

    public void setTrafficCallback(TrafficSource.Callback callback) {
        this.callback = callback;
    }

    public void resetPull() {
        handler.removeCallbacks(pullRunnable);
    }

    /** Polls every minute when on; off leaves the traffic to push. */
    public void startPull(boolean on) {
        pulling = on;
        if (on) {
            // The first pull comes one interval after the start, not at once.
            handler.postDelayed(pullRunnable, PULL_INTERVAL);
        }
    }

    public void resetPush() {
        handler.removeCallbacks(pushTimeout);
    }

    /** Expects pushed traffic within duration ms (none: push is unavailable); a negative duration waits forever. */
    public void startPush(boolean enabled, long duration, long interval) {
        pushActive = enabled;
        // A duration of 0 or less arms no timeout at all.
        if (enabled && duration > 0) {
            handler.postDelayed(pushTimeout, duration);
        }
    }

    public void setPushActive(boolean active) {
        pushActive = active;
    }

    public void stop() {
        pulling = false;
        pushActive = false;
        handler.removeCallbacks(pullRunnable);
        handler.removeCallbacks(pushTimeout);
    }

    private void pull() {
        final NaviRoute route = engine == null ? null : engine.getCurrentRoute();
        // Skips this round when pulling is off, there is no route or it has no id; the next round
        // is still scheduled.
        if (!pulling || route == null || route.getRouteId() == null || helper == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final TrafficData traffic = helper.requestTraffic(TrafficFrom.TRAFFIC_FROM_POLLING, route.getRouteId(),
                        true, engine.getMatchedPoint(), engine.getTrafficVersion(), false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pulling is checked again on the main thread, so an answer that returns
                        // after stop is dropped.
                        if (pulling && callback != null) {
                            callback.onTrafficPulled(traffic);
                        }
                    }
                });
            }
        });
    }
}

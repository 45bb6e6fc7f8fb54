/*
 * start registers a GPS listener with GPSFLPUnifier, starts the network manager when useNetwork
 * allows and schedules checkTask on the main dispatcher. GPS fixes stamp lastGpsTime and go
 * straight out, while network answers and errors pass only while GPS is stale. Every outgoing fix
 * first fires the one-shot retrieveCallback, then the listener with the time since start.
 * Subclasses change behavior through useNetwork.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * The normal strategy: unified GPS/fused fixes from GPSFLPUnifier and, while no GPS fix is younger
 * than the timeout, the Wi-Fi/cell fixes of the network locator, checked every CHECK_INTERVAL_MS.
 */
public class DIDILocationStrategy implements ILocationStrategy {
    /** Default time (ms) a GPS fix keeps the network locator from answering. */
    public static final long GPS_FRESH_MS = 10000L;
    /** How often the strategy checks GPS and, without it, asks the network locator (ms). */
    public static final long CHECK_INTERVAL_MS = 5000L;

    public final Context context;
    public volatile long timeout = GPS_FRESH_MS;
    public long delay;
    public volatile boolean started;
    /**
     * Zero until the first GPS fix, so isGpsFresh is false from the start and the network locator
     * can answer at once.
     */
    public volatile long lastGpsTime;
    public long startTime;
    public LocationUpdateInternalListener listener;
    public LocConfessor.RetrieveLocationCallback retrieveCallback;

    public final LocationUpdateInternalListener gpsListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdate(DIDILocation location, long costTime) {
            // Stamped first, so any network answer handled after this point is dropped until the
            // timeout runs out.
            lastGpsTime = System.currentTimeMillis();
            if (useNetwork()) {
                DIDINLPManager.getInstance(context).handleLocation(location);
            }
            dispatchLocation(location);
        }

        @Override
        public void onLocationError(ErrInfo error, long costTime) {
            dispatchError(error);
        }
    };

    public final DIDINLPManager.DIDINLPLocationCallback networkCallback = new DIDINLPManager.DIDINLPLocationCallback() {
        @Override
        public void onSuccess(DIDILocation location) {
            // With the default timeout of 10000, a GPS fix at 100000 blocks a network fix at
            // 107000 (7000 < 10000) but not one at 111000.
            if (location != null && !isGpsFresh()) {
                dispatchLocation(location);
            }
        }

        @Override
        public void onError(ErrInfo error) {
            if (!isGpsFresh()) {
                dispatchError(error);
            }
        }
    };

    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // A run that was already queued when stop cleared the flag ends here without
            // rescheduling itself.
            if (!started) {
                return;
            }
            GPSFLPUnifier.getInstance().checkGpsRestart();
            if (useNetwork() && !isGpsFresh()) {
                DIDINLPManager.getInstance(context).requestLocationLoop(networkCallback);
            }
            ThreadDispatcher.getMainDispatcher().postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public DIDILocationStrategy(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Whether the Wi-Fi/cell network locator takes part. */
    public boolean useNetwork() {
        return true;
    }

    public final boolean isGpsFresh() {
        return System.currentTimeMillis() - lastGpsTime < timeout;
    }

    @Override
    public void setTimeout(long timeout) {
        // Zero or negative values are ignored, and the old timeout stays.
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }

    @Override
    public void init() {
        GPSFLPUnifier.getInstance().setContext(context);
    }

    @Override
    public synchronized void start() {
        // A second start does nothing, so the listener is not added twice.
        if (started) {
            return;
        }
        started = true;
        startTime = System.currentTimeMillis();
        GPSFLPUnifier.getInstance().addListener(gpsListener);
        if (useNetwork()) {
            DIDINLPManager.getInstance(context).start();
        }
        // The first check waits for delay, which setDelay sets before start; later checks follow
        // the interval.
        ThreadDispatcher.getMainDispatcher().postDelayed(checkTask, delay);
    }

    @Override
    public void dumpState(StringBuilder builder) {
        builder.append("strategy=").append(getClass().getSimpleName())
                .append(", started=").append(started)
                .append(", network=").append(useNetwork());
    }

    @Override
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        // useNetwork must give the same answer as it gave at start, so that the network manager is
        // stopped exactly when it was started.
        ThreadDispatcher.getMainDispatcher().removeCallbacks(checkTask);
        GPSFLPUnifier.getInstance().removeListener(gpsListener);
        if (useNetwork()) {
            DIDINLPManager.getInstance(context).stop();
        }
    }

    @Override
    public void destroy() {
        // stop runs first, then both callbacks are dropped so that later dispatches find none.
        stop();
        listener = null;
        retrieveCallback = null;
    }

    @Override
    public void setListener(LocationUpdateInternalListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRetrieveCallback(LocConfessor.RetrieveLocationCallback callback) {
        this.retrieveCallback = callback;
    }

    @Override
    public void setDelay(long delay) {
        // A negative delay becomes 0, so the first check runs as soon as possible.
        this.delay = Math.max(delay, 0);
    }

    public final void dispatchLocation(DIDILocation location) {
        // The callback is read into a local and cleared before the call, so it fires once, for the
        // first fix from either source; setRetrieveCallback arms it again.
        LocConfessor.RetrieveLocationCallback callback = retrieveCallback;
        if (callback != null) {
            retrieveCallback = null;
            callback.onLocationRetrieved(location);
        }
        LocationUpdateInternalListener l = listener;
        if (l != null) {
            // costTime is the number of milliseconds since the last start.
            l.onLocationUpdate(location, System.currentTimeMillis() - startTime);
        }
    }

    public final void dispatchError(ErrInfo error) {
        LocationUpdateInternalListener l = listener;
        if (l != null) {
            l.onLocationError(error, System.currentTimeMillis() - startTime);
        }
    }
}

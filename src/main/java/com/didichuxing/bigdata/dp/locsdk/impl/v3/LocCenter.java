/*
 * Owns one ILocationStrategy for its whole life. The constructor creates and inits it and attaches
 * strategyListener; start() begins it once, and stop() destroys it and drops all listeners.
 * Strategy fixes are posted to the main dispatcher and handled by onLocation, which records them
 * in LocationStorage and then fans out to each LocationListenerWrapper. Errors take the same
 * main-thread path through onError. While the manager disallows callbacks, both paths skip the
 * listeners, but counters and stored state still update.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One running location service: the strategy that LocationStrategyFactory picks (normal or
 * degraded) produces the fixes; each is stored in LocationStorage and handed to the registered
 * listeners on the main thread.
 */
public class LocCenter {
    public static class Request {
        private final long requestTime;

        public Request(long requestTime) {
            this.requestTime = requestTime;
        }

        /** Wall-clock time the request was made. */
        public long getRequestTime() {
            return requestTime;
        }
    }

    public final Context context;
    public final boolean firstStart;
    /**
     * Fixed at construction; inDegrade also decides which strategy the factory builds.
     */
    public final boolean inDegrade;
    /**
     * Copy-on-write, so delivery on the main thread can iterate while listeners are added or
     * removed elsewhere.
     */
    public final CopyOnWriteArrayList<LocationListenerWrapper> wrappers = new CopyOnWriteArrayList<>();
    public Request currentRequest;
    public boolean started;
    /**
     * Counters that, in this class, are read only by getDebugInfo.
     */
    public int locationCount;
    public int errorCount;
    public final ILocationStrategy strategy;

    public final LocationUpdateInternalListener strategyListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdate(final DIDILocation location, long costTime) {
            // Fixes are moved to the main thread before they are stored and delivered, whatever
            // thread the strategy reports on.
            ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    onLocation(location, location.getProvider());
                }
            });
        }

        @Override
        public void onLocationError(ErrInfo error, long costTime) {
            // No post here, because onError does its own main-thread post.
            onError(error);
        }
    };

    public LocCenter(Context context, boolean firstStart, boolean inDegrade) {
        this.context = context.getApplicationContext();
        this.firstStart = firstStart;
        this.inDegrade = inDegrade;
        // LocationStorage is initialised before the strategy exists, so the first fix can be
        // stored.
        LocationStorage.getInstance().init(this.context);
        // GPS fixes come as WGS-84; the type only goes to the factory's log line.
        this.strategy = LocationStrategyFactory.getInstance().createStrategy(this.context, 0, inDegrade);
        this.strategy.setListener(strategyListener);
        this.strategy.init();
    }

    public synchronized void start(LocationListenerWrapper wrapper) {
        // The listener is registered even when already started or when location is off, so it
        // still receives the error below.
        addListener(wrapper);
        if (started) {
            return;
        }
        // Set on every start attempt that is not already running, including one that then fails.
        currentRequest = new Request(System.currentTimeMillis());
        // With location off, listeners get ERR_CODE_101 and started stays false, so a later
        // start() checks again.
        if (Utils.checkLocationDisabled(context)) {
            ErrInfo errInfo = new ErrInfo(ErrInfo.ERR_CODE_101);
            errInfo.setErrMsg(ErrInfo.ERR_MSG_12);
            onError(errInfo);
            return;
        }
        started = true;
        DIDILocationManagerImpl manager = DIDILocationManagerImpl.instance;
        if (manager != null) {
            // The manager's timeout is applied before the strategy starts; without a manager the
            // strategy keeps its own.
            strategy.setTimeout(manager.timeout);
        }
        strategy.start();
        LogHelper.log("LocCenter started, firstStart=" + firstStart + ", degrade=" + inDegrade);
    }

    public synchronized void stop() {
        if (started) {
            started = false;
            strategy.destroy();
        }
        // Listeners are cleared even if the center never started.
        wrappers.clear();
    }

    /** Callbacks may be switched off or paused on the manager. */
    public static boolean isCallbackAllowed() {
        DIDILocationManagerImpl manager = DIDILocationManagerImpl.instance;
        // No manager means callbacks are allowed.
        return manager == null || manager.isCallbackAllowed();
    }

    public final void onLocation(DIDILocation location, String from) {
        locationCount++;
        // Storage is updated before the callback check, so stored state stays current while
        // callbacks are off.
        LocationStorage.getInstance().updateCurrentLocation(location, from);
        if (!isCallbackAllowed()) {
            return;
        }
        for (LocationListenerWrapper wrapper : wrappers) {
            // Only navLocListener, and only when its wrapper really delivered instead of
            // throttling, advances the navigation counter.
            if (wrapper.notifyLocation(location) && wrapper.getListener() == Config.navLocListener) {
                LocOutToNavOmegaUtils.onLocationOut();
            }
        }
    }

    public final void onError(final ErrInfo error) {
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                errorCount++;
                DIDILocationManagerImpl manager = DIDILocationManagerImpl.instance;
                if (manager != null) {
                    // The manager's errorCode is recorded even when callbacks are disallowed.
                    manager.errorCode = error.getErrNo();
                }
                if (!isCallbackAllowed()) {
                    return;
                }
                for (LocationListenerWrapper wrapper : wrappers) {
                    wrapper.notifyError(error.getErrNo(), error);
                }
            }
        });
    }

    public void addListener(LocationListenerWrapper wrapper) {
        // Replaces any earlier wrapper of the same listener, so each listener is held once.
        removeListener(wrapper.getListener());
        wrappers.add(wrapper);
    }

    public void removeListener(DIDILocationListener listener) {
        for (LocationListenerWrapper wrapper : wrappers) {
            // Compares listeners by identity; CopyOnWriteArrayList allows removal during this
            // iteration.
            if (wrapper.getListener() == listener) {
                wrappers.remove(wrapper);
            }
        }
    }

    public int getListenerCount() {
        return wrappers.size();
    }

    public List<LocationListenerWrapper> getListenerWrappers() {
        return new ArrayList<>(wrappers);
    }

    public Request getCurrentRequest() {
        return currentRequest;
    }

    public String getDebugInfo() {
        return "started=" + started + ", listeners=" + wrappers.size() + ", locations=" + locationCount
                + ", errors=" + errorCount + ", degrade=" + inDegrade + ", " + dumpStrategy();
    }

    public String dumpStrategy() {
        StringBuilder builder = new StringBuilder();
        strategy.dumpState(builder);
        return builder.toString();
    }
}

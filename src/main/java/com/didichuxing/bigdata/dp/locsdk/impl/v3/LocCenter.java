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
 * One running location service: takes the unified GPS/fused fixes from GPSFLPUnifier and, while
 * no fresh GPS fix exists, the Wi-Fi/cell fixes of the network locator; stores each in
 * LocationStorage and hands it to the registered listeners on the main thread.
 */
public class LocCenter {
    /** A GPS fix younger than this (ms) keeps the network locator from answering. */
    public static final long GPS_FRESH_MS = 10000L;
    /** How often the center checks GPS and, without it, asks the network locator (ms). */
    public static final long CHECK_INTERVAL_MS = 5000L;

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
    public final boolean inDegrade;
    public final CopyOnWriteArrayList<LocationListenerWrapper> wrappers = new CopyOnWriteArrayList<>();
    public Request currentRequest;
    public boolean started;
    public volatile long lastGpsTime;
    public int locationCount;
    public int errorCount;

    public final LocationUpdateInternalListener gpsListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdate(final DIDILocation location, long costTime) {
            lastGpsTime = System.currentTimeMillis();
            DIDINLPManager.getInstance(context).handleLocation(location);
            ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    onLocation(location, "gps");
                }
            });
        }

        @Override
        public void onLocationError(ErrInfo error, long costTime) {
            onError(error);
        }
    };

    public final DIDINLPManager.DIDINLPLocationCallback networkCallback = new DIDINLPManager.DIDINLPLocationCallback() {
        @Override
        public void onSuccess(DIDILocation location) {
            if (location != null && !isGpsFresh()) {
                onLocation(location, "nlp");
            }
        }

        @Override
        public void onError(ErrInfo error) {
            if (!isGpsFresh()) {
                LocCenter.this.onError(error);
            }
        }
    };

    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            GPSFLPUnifier.getInstance().checkGpsRestart();
            if (!isGpsFresh()) {
                DIDINLPManager.getInstance(context).requestLocationLoop(networkCallback);
            }
            ThreadDispatcher.getMainDispatcher().postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public LocCenter(Context context, boolean firstStart, boolean inDegrade) {
        this.context = context.getApplicationContext();
        this.firstStart = firstStart;
        this.inDegrade = inDegrade;
        LocationStorage.getInstance().init(this.context);
    }

    public final boolean isGpsFresh() {
        return System.currentTimeMillis() - lastGpsTime < GPS_FRESH_MS;
    }

    public synchronized void start(LocationListenerWrapper wrapper) {
        addListener(wrapper);
        if (started) {
            return;
        }
        currentRequest = new Request(System.currentTimeMillis());
        if (Utils.checkLocationDisabled(context)) {
            ErrInfo errInfo = new ErrInfo(ErrInfo.ERR_CODE_101);
            errInfo.setErrMsg(ErrInfo.ERR_MSG_12);
            onError(errInfo);
            return;
        }
        started = true;
        GPSFLPUnifier unifier = GPSFLPUnifier.getInstance();
        unifier.setContext(context);
        unifier.addListener(gpsListener);
        DIDINLPManager.getInstance(context).start();
        ThreadDispatcher.getMainDispatcher().post(checkTask);
        LogHelper.log("LocCenter started, firstStart=" + firstStart + ", degrade=" + inDegrade);
    }

    public synchronized void stop() {
        if (started) {
            started = false;
            ThreadDispatcher.getMainDispatcher().removeCallbacks(checkTask);
            GPSFLPUnifier.getInstance().removeListener(gpsListener);
            DIDINLPManager.getInstance(context).stop();
        }
        wrappers.clear();
    }

    /** Callbacks may be switched off or paused on the manager. */
    public static boolean isCallbackAllowed() {
        DIDILocationManagerImpl manager = DIDILocationManagerImpl.instance;
        return manager == null || manager.isCallbackAllowed();
    }

    public final void onLocation(DIDILocation location, String from) {
        locationCount++;
        LocationStorage.getInstance().updateCurrentLocation(location, from);
        if (!isCallbackAllowed()) {
            return;
        }
        for (LocationListenerWrapper wrapper : wrappers) {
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
        removeListener(wrapper.getListener());
        wrappers.add(wrapper);
    }

    public void removeListener(DIDILocationListener listener) {
        for (LocationListenerWrapper wrapper : wrappers) {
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
                + ", errors=" + errorCount + ", degrade=" + inDegrade;
    }
}

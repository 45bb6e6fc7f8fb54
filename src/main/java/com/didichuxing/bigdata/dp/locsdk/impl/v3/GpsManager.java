/*
 * Singleton that owns the system GPS subscription. start() registers a location listener, a GNSS
 * status callback and an NMEA listener with LocationManager, all delivered on the main looper, and
 * stop() removes all three. Adding a listener of either set starts GPS, and removing the last
 * listener of both sets stops it. Each OS fix goes through onSystemLocation: first to the raw
 * listeners, then past a validity check and the jammer filter, then into the shared
 * system-location cache and the filtered listeners. NMEA sentences go straight to the extend-info
 * listeners.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISystemLocationMultiCache;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The system GPS provider: requests its fixes, GNSS status and NMEA on the main looper while
 * anyone listens. Raw OS fixes go to the GPS listeners (onOSLocation); fixes that are plausible
 * and pass the drift filter go to the location listeners (onGpsLocation).
 */
public class GpsManager {
    /**
     * Default update interval in milliseconds; also the starting value of savePowerInterval.
     */
    public static final long DEFAULT_INTERVAL_MS = 1000L;

    public interface GPSListener {
        /** A plausible system fix that passed the drift filter. */
        default void onGpsLocation(OSLocationWrapper location) {
        }

        /** Every system fix, as the OS gave it. */
        default void onOSLocation(OSLocationWrapper location) {
        }
    }

    public interface GpsExtendInfoListener {
        /** An NMEA sentence and its time. */
        void onExtendInfo(String nmea, long time);

        /** GPS was restarted. */
        void onReset();
    }

    private static final GpsManager INSTANCE = new GpsManager();

    public final CopyOnWriteArraySet<GPSListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Copy-on-write sets let the main-looper callbacks iterate while listeners are added or
     * removed on other threads; adding the same listener twice keeps it once.
     */
    public final CopyOnWriteArraySet<GPSListener> gpsListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<GpsExtendInfoListener> extendInfoListeners = new CopyOnWriteArraySet<>();

    /**
     * Application context from setContext; start() does nothing while it is null.
     */
    public Context context;
    public LocationManager locationManager;
    /**
     * True only between a requestUpdates() that returned true and stop(); it keeps start() from
     * registering twice.
     */
    public boolean started;
    public long savePowerInterval = DEFAULT_INTERVAL_MS;
    /**
     * Interval of the current registration, chosen afresh at each start() from the locate mode.
     */
    public long intervalMs = DEFAULT_INTERVAL_MS;

    /**
     * Written by the callbacks on the main looper and read from any thread, hence volatile.
     */
    public volatile OSLocationWrapper lastOSLocation;
    public volatile long lastLocationTime;
    public volatile long lastSatelliteTime;
    public volatile GnssStatus gnssStatus;
    public volatile long gnssTimestamp;
    public volatile int satelliteNum;
    public volatile float signalLevel;

    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onSystemLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            onGnssStatus(status);
        }
    };

    public final OnNmeaMessageListener nmeaListener = new OnNmeaMessageListener() {
        @Override
        public void onNmeaMessage(String message, long timestamp) {
            // Sentences are passed on unfiltered; extend-info listeners never start or keep GPS
            // running by themselves.
            for (GpsExtendInfoListener l : extendInfoListeners) {
                l.onExtendInfo(message, timestamp);
            }
        }
    };

    private GpsManager() {
    }

    public static GpsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context rather than the one passed in; a null argument leaves the
     * earlier context in place.
     */
    public synchronized void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public synchronized void start(Context context) {
        setContext(context);
        // Already running, or no context yet: nothing happens, so repeated start() calls are
        // harmless.
        if (started || this.context == null) {
            return;
        }
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Without a GPS provider, started stays false and the next start() tries again.
        if (locationManager == null || !Utils.hasGpsProvider(locationManager)) {
            LogHelper.log("GpsManager: no gps provider");
            return;
        }
        // Save-power mode uses savePowerInterval, e.g. 5000 after updateSavePowerInterval(5000);
        // every other mode uses 1000 ms.
        intervalMs = Config.getLocateMode() == Config.LocateMode.SAVE_GPS_POWER ? savePowerInterval : DEFAULT_INTERVAL_MS;
        if (requestUpdates()) {
            started = true;
            LogHelper.log("GpsManager started, interval=" + intervalMs);
        }
    }

    @SuppressLint("MissingPermission")
    public final boolean requestUpdates() {
        try {
            Looper looper = Looper.getMainLooper();
            // Minimum distance 0, so updates are paced by intervalMs alone.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, 0f, locationListener, looper);
            locationManager.registerGnssStatusCallback(gnssCallback, new Handler(looper));
            locationManager.addNmeaListener(nmeaListener, new Handler(looper));
            return true;
        } catch (SecurityException e) {
            LogHelper.log("GpsManager: no location permission, " + e.getMessage());
            return false;
        }
    }

    public synchronized void stop() {
        // Calling stop() before start(), or twice, does nothing; locationManager is always set
        // whenever started is true.
        if (!started) {
            return;
        }
        locationManager.removeUpdates(locationListener);
        locationManager.unregisterGnssStatusCallback(gnssCallback);
        locationManager.removeNmeaListener(nmeaListener);
        started = false;
    }

    /** Stops and starts the GPS requests again, as after a locate mode or interval change. */
    public synchronized void restart() {
        // Extend-info listeners get onReset after the old registration is removed and before the
        // new one is made.
        stop();
        for (GpsExtendInfoListener l : extendInfoListeners) {
            l.onReset();
        }
        // start re-reads the locate mode and interval; if it fails, GPS stays stopped even though
        // listeners are still registered.
        start(context);
    }

    public synchronized void updateSavePowerInterval(long interval) {
        // Zero, negative or unchanged values are ignored. A change restarts GPS only while it
        // runs; otherwise the next start() picks it up. The new value takes effect only in
        // save-power mode.
        if (interval > 0 && interval != savePowerInterval) {
            savePowerInterval = interval;
            if (started) {
                restart();
            }
        }
    }

    /**
     * Not synchronized itself; start() is, and it returns early when GPS is already running.
     */
    public void addListener(GPSListener listener) {
        listeners.add(listener);
        start(context);
    }

    /**
     * Synchronized so the removal and the empty check in stopIfUnused are not interleaved with
     * start() or stop().
     */
    public synchronized void removeListener(GPSListener listener) {
        listeners.remove(listener);
        stopIfUnused();
    }

    /** The raw fixes are wanted: GPS starts if it does not run yet. */
    public void addGpsListener(GPSListener listener) {
        gpsListeners.add(listener);
        start(context);
    }

    public synchronized void removeGpsListener(GPSListener listener) {
        gpsListeners.remove(listener);
        stopIfUnused();
    }

    public void addExtendInfoListener(GpsExtendInfoListener listener) {
        extendInfoListeners.add(listener);
    }

    public void removeExtendInfoListener(GpsExtendInfoListener listener) {
        extendInfoListeners.remove(listener);
    }

    /**
     * GPS stops only when neither filtered nor raw listeners remain; extend-info listeners are not
     * counted.
     */
    private void stopIfUnused() {
        if (listeners.isEmpty() && gpsListeners.isEmpty()) {
            stop();
        }
    }

    public final void onSystemLocation(Location location) {
        // The wrapper is stamped with the wall-clock receive time, while lastLocationTime below
        // uses Utils.now().
        OSLocationWrapper wrapper = new OSLocationWrapper(location, System.currentTimeMillis());
        wrapper.setStatus(OSLocationWrapper.SOURCE_OS);
        lastOSLocation = wrapper;
        lastLocationTime = Utils.now();
        // Raw listeners see every fix, including ones rejected below.
        for (GPSListener l : gpsListeners) {
            l.onOSLocation(wrapper);
        }
        // An implausible fix stops here: it is kept as lastOSLocation but reaches neither the
        // cache nor the filtered listeners.
        if (!Utils.isValidSysLocation(location)) {
            return;
        }
        // The jammer filter runs only with a context and when the remote parameters enable it; a
        // true result drops the fix.
        if (context != null && ApolloProxy.getJammerLocParams().checkEnabled
                && FilterJammerLocationStrategyInterceptor.getInstance(context).filterLocation(wrapper)) {
            LogHelper.log("GpsManager: drift fix dropped " + location);
            return;
        }
        // The fix is cached with the wrapper's timestamp before any filtered listener is told.
        DIDISystemLocationMultiCache.getInstance().putLocation(
                DIDILocation.fromLocation(location, DIDILocation.PROVIDER_GPS, 1, wrapper.getTimestamp()));
        for (GPSListener l : listeners) {
            l.onGpsLocation(wrapper);
        }
    }

    public final void onGnssStatus(GnssStatus status) {
        int used = 0;
        float cn0 = 0;
        // Only satellites used in the fix count. For example, three used with C/N0 of 30, 35 and
        // 40 dB-Hz give satelliteNum 3 and signalLevel 35; with none used, both are 0 and there is
        // no division by zero.
        for (int i = 0; i < status.getSatelliteCount(); i++) {
            if (status.usedInFix(i)) {
                used++;
                cn0 += status.getCn0DbHz(i);
            }
        }
        // The status is stored even when no satellite is used in the fix.
        gnssStatus = status;
        gnssTimestamp = System.currentTimeMillis();
        lastSatelliteTime = Utils.now();
        satelliteNum = used;
        signalLevel = used == 0 ? 0f : cn0 / used;
    }

    public OSLocationWrapper getLastOSLocation() {
        return lastOSLocation;
    }

    public long getLastLocationTime() {
        return lastLocationTime;
    }

    public long getLastSatelliteTime() {
        return lastSatelliteTime;
    }

    /** Satellites used in the current fix. */
    public int getSatelliteNum() {
        return satelliteNum;
    }

    /** Mean carrier-to-noise density (dB-Hz) of the satellites used in the fix. */
    public float getSignalLevel() {
        return signalLevel;
    }

    public GnssStatus getGnssStatus() {
        return gnssStatus;
    }

    public long getGnssTimestamp() {
        return gnssTimestamp;
    }
}

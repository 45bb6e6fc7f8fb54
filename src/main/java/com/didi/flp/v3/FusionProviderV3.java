/*
 * The started flag makes start and stop synchronized and idempotent. start builds one main-looper
 * handler shared by the VDR engine and the network locator, registers the fused listener before
 * VDR starts, and then starts the network locator. GPS and network fixes that arrive while the
 * provider is stopped are dropped. Fixes from the network locator reach the engine only through
 * onWifiLocation, so they pass the same started check.
 */
package com.didi.flp.v3;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import app.location.nlp.LocationConverter;
import app.location.nlp.NlpLocationProvider;
import app.vdr.sensor.LocEngine;
import d1.DefaultLocationProvider;
import d1.DetailQuery;

/**
 * The fused provider on the VDR engine: while started, the phone's sensors and each GPS fix feed
 * the engine, and the engine's fused fixes go to the location callback. The network locator
 * (NlpLocationProvider) asks the query subscriber with the last GPS fix and hands the best network
 * fix to the engine.
 */
public class FusionProviderV3 extends DefaultLocationProvider {
    /**
     * The application context, so a provider made from an activity doesn't keep that activity
     * alive.
     */
    private final Context context;
    /**
     * Changed only inside the synchronized start and stop, so a second start or stop in a row
     * returns at once; the update methods read it to drop input.
     */
    private boolean started;

    private final DLocationListener fusedListener = new DLocationListener() {
        @Override
        public void onLocationChanged(DLocation location) {
            // locationCallback comes from the superclass; a fused fix that arrives before a
            // callback is set is dropped.
            if (locationCallback != null) {
                locationCallback.onDLocationChanged(location);
            }
        }
    };

    private final NlpLocationProvider.LocationListener nlpListener = new NlpLocationProvider.LocationListener() {
        @Override
        public void onLocation(NetLocation loc) {
            // Rebuilds the network fix from its longitude, latitude, accuracy, confidence and
            // timestamp, with zeros for the two other fields. It then goes through onWifiLocation,
            // so the started check applies to it too.
            onWifiLocation(new DidiWifiLocation(loc.getLon(), loc.getLat(), loc.getAccuracy(), 0, 0,
                    loc.getConfidence(), loc.getTimeStamp()));
        }
    };

    public FusionProviderV3(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Handler handler = new Handler(Looper.getMainLooper());
        LocEngine.getInstance().start(context, handler);
        // The fused listener is registered before startVdr, so it is in place for the engine's
        // first fused fix.
        LocationConverter.getInstance().setLocationListener(fusedListener);
        LocationConverter.getInstance().startVdr();
        NlpLocationProvider nlp = NlpLocationProvider.getInstance();
        nlp.setHandler(handler);
        nlp.setLocationListener(nlpListener);
        nlp.start();
    }

    @Override
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        // Stops in the reverse order of start: first the network locator, then VDR, and finally
        // the listener is removed.
        NlpLocationProvider.getInstance().stop();
        LocationConverter.getInstance().stopVdr();
        LocationConverter.getInstance().removeLocationListener2(fusedListener);
    }

    @Override
    public void onGpsLocation(Location location) {
        if (started && location != null) {
            // The engine gets a copy, so later changes to the caller's Location don't reach it.
            // The network locator keeps the fix as the last position for its queries.
            LocationConverter.getInstance().feedLocation(new Location(location));
            NlpLocationProvider.getInstance().setLastLocation(location);
        }
    }

    @Override
    public void setQueryCallback(DetailQuery.Subscriber callback) {
        // Goes straight to the network locator's singleton, so it takes effect whether or not the
        // provider is started.
        NlpLocationProvider.getInstance().setSubscriber(callback);
    }

    @Override
    public void onWifiLocation(DidiWifiLocation wifiLocation) {
        if (started && wifiLocation != null) {
            LocationDataCenter.INSTANCE.updateWifiLocation(wifiLocation);
        }
    }

    @Override
    public boolean isEnabled() {
        // Always reports enabled; start and stop don't change this.
        return true;
    }
}

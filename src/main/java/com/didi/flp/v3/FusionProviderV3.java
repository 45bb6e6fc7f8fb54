package com.didi.flp.v3;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener;

import app.location.nlp.LocationConverter;
import app.vdr.sensor.LocEngine;
import d1.DefaultLocationProvider;

/**
 * The fused provider on the VDR engine: while started, the phone's sensors and each GPS fix feed
 * the engine, and the engine's fused fixes go to the location callback.
 */
public class FusionProviderV3 extends DefaultLocationProvider {
    private final Context context;
    private boolean started;

    private final DLocationListener fusedListener = new DLocationListener() {
        @Override
        public void onLocationChanged(DLocation location) {
            if (locationCallback != null) {
                locationCallback.onDLocationChanged(location);
            }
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
        LocEngine.getInstance().start(context, new Handler(Looper.getMainLooper()));
        LocationConverter.getInstance().setLocationListener(fusedListener);
        LocationConverter.getInstance().startVdr();
    }

    @Override
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationConverter.getInstance().stopVdr();
        LocationConverter.getInstance().removeLocationListener2(fusedListener);
    }

    @Override
    public void onGpsLocation(Location location) {
        if (started && location != null) {
            LocationConverter.getInstance().feedLocation(new Location(location));
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}

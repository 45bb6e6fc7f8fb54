/*
 * Provides a process-wide singleton that passes location, GNSS status, sensor and map-link events
 * on to the GnssCollector singleton and to an optional VdrLocationProvider, and hands back
 * validated VDR fixes. init must run first: it stores the context that registerListeners later
 * attaches, and it creates the provider only when SensorConfig does not report always-allowed.
 * While provider is null, every provider-bound call is skipped and getVdrLocation returns null.
 * Starting and stopping the sensor trace are synchronized on the instance.
 */
package app.location.nlp;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.utils.FlpLogUtils;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;

import java.util.Map;

import app.vdr.sensor.GnssCollector;
import app.vdr.sensor.LocEngine;
import sensor.SensorConfig;
import app.vdr.sensor.VdrLocationProvider;

public class VdrSensorTraceManager {

    public VdrLocationProvider provider;

    public Context context;

    public boolean alwaysAllowed = false;

    /**
     * The nested holder is initialised on the first getInstance call, and JVM class initialisation
     * guarantees that exactly one instance is built even under concurrent first calls.
     */
    public static class Holder {
        public static final VdrSensorTraceManager INSTANCE = new VdrSensorTraceManager();
    }

    public static VdrSensorTraceManager getInstance() {
        return Holder.INSTANCE;
    }

    public void recordEvent(int src, String tag) {
        GnssCollector.getInstance().setGroup(src, tag);
    }

    /**
     * 获取Vdr的定位结果
     */
    public DidiVDRLocation getVdrLocation() {
        // Reads provider once into a local, so the null check and the call use the same reference.
        // The forwarding methods below follow the same pattern.
        VdrLocationProvider tmp = provider;
        DidiVDRLocation l = tmp != null ? tmp.getLocation() : null;
        if (l != null) {
            int src = l.src;
            // Only source tags 1, 2 and 5 are accepted. For example, a fix with src 3 is logged
            // and null is returned instead.
            if (src == 1 || src == 2 || src == 5) {
                return l;
            }
            FlpLogUtils.log("[FLP.VDR] --> VDRManager2.getVDRLocation src tag invalid:"
                    + l.src);
        }
        return null;
    }

    public void onLocation(Location l) {
        GnssCollector.getInstance().onLocation(l);

        VdrLocationProvider tmp = provider;
        if (tmp != null) {
            tmp.onLocation(l);
        }
    }

    public void onSensorChanged(int status) {
        VdrLocationProvider tmp = provider;
        if (tmp != null) {
            tmp.onStatusChanged(status);
        }

        GnssCollector.getInstance().onSensorEvent(status);
    }

    public void onIgnoredEvent(long elapsedMs, String tag) {

    }

    public void onFlpLocation(FLPLocation flpLocation) {
        VdrLocationProvider tmp = provider;
        if (tmp != null) {

            // Copies the fix into an FLPPosition, longitude first and then latitude. The strategy
            // version is not a constructor argument, so it is set separately before forwarding.
            FLPPosition p = new FLPPosition(flpLocation.getLongitude(),
                    flpLocation.getLatitude(), flpLocation.getTimestamp(),
                    flpLocation.getAccuracy(), flpLocation.getBearing(),
                    flpLocation.getCoordinateType());

            p.setFlpStrategyVersion(flpLocation.getFlpStrategyVersion());

            tmp.onFlpPosition(p);

        }
    }

    public synchronized void stopSensorTrace() {
        GnssCollector.getInstance().stop();
        FlpLogUtils.log("[FLP.VDR] --> stop sensor trace at "
                + System.currentTimeMillis());
    }


    public void onLinkInfo(VDRLinkInfo info) {
        VdrLocationProvider tmp = provider;
        if (tmp != null) {
            tmp.onLinkInfo(info);
        }
    }

    public void onGpsStatus(GpsStatus status) {
        GnssCollector.getInstance().onGpsStatus(status);
    }

    /**
     * Synchronized with stopSensorTrace, so a start and a stop cannot interleave on the collector.
     */
    public synchronized void startSensorTrace() {

        try {
            long maxTime = SensorConfig.getEffectiveSampleTime();

            FlpLogUtils.log("mVDRSensorTraceManager new trace max time="
                    + maxTime);
            // A non-positive sample time, such as 0, starts nothing and only logs. Exceptions from
            // the config or the collector are logged, not rethrown.
            if (maxTime > 0) {
                GnssCollector.getInstance().startTrace(maxTime);
                FlpLogUtils.log("mVDRSensorTraceManager start");
                GnssCollector.getInstance().start();
            }
        } catch (Exception e) {
            String err = Log.getStackTraceString(e);
            FlpLogUtils.log(err);
        }
    }


    public void onGeoPoints(GeoPoint[] points) {
        VdrLocationProvider tmp = provider;
        if (tmp != null) {
            tmp.onGeoPoints(points);
        }
    }

    /**
     * The same status value reaches the provider as a sensor delay and the collector as its delay
     * setting.
     */
    public void onSensorStatusChanged(int status) {
        VdrLocationProvider tmp = provider;
        if (tmp != null) {
            tmp.onSensorDelay(status);
        }
        GnssCollector.getInstance().setDelay(status);
    }

    public void init(Context context, Handler looper) {
        this.context = context;

        // When always-allowed is true, no provider is created, so VDR location and all provider
        // forwarding stay disabled.
        alwaysAllowed = SensorConfig.isAlwaysAllowed();
        if (!alwaysAllowed) {
            provider = VdrLocationProvider.getInstance(context, looper, true);
        }
    }

    /**
     * Uses the context saved by init; calling this before init attaches a null context.
     */
    public void registerListeners(Handler looper) {
        FlpLogUtils.log("mVDRSensorTraceManager init");
        GnssCollector.getInstance().attach(context);
        GnssCollector.getInstance().setHandler(looper);
        LocEngine.getInstance().start(context, looper);
    }


    public void onGnssStatus(GnssStatus gnssStatus) {
        GnssCollector.getInstance().onGnssStatus(gnssStatus);
    }

    public void reset() {
        if (provider != null) {
            provider.clearState();
        }
    }

    public void recordTag(String tag) {
        VdrLocationProvider p = provider;
        if (p != null) {
            p.recordTag(tag);
        }
    }

    public void onTrackingChanged(boolean isStart, Map<String, String> extra) {
        VdrLocationProvider p = provider;
        if (p != null) {
            p.onTrackingChanged(isStart, extra);
        }
    }

    public void onStop() {
        VdrLocationProvider p = provider;
        if (p != null) {
            p.onStop();
        }
    }

    public void setTraceTag(String traceTag) {
        GnssCollector.getInstance().onSourceName(traceTag);
    }
}

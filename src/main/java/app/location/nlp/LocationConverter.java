/*
 * Converts between the location SDK's DLocation, the Android Location and the VDR location object,
 * and forwards control calls to the shared VDR plugin and location data center. toLocation and
 * toDidiVdrLocation are static, stateless copies, except that toDidiVdrLocation shares one static
 * log timestamp across calls. The instance methods only delegate to VDRLocationPlugin's singleton
 * or LocationDataCenter.INSTANCE and keep no state of their own. startVdr starts the plugin before
 * registering the engine listener, and stopVdr stops it before unregistering, so the two calls
 * mirror each other.
 */
package app.location.nlp;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.didi.flp.utils.FlpLogUtils;
import com.didi.flp.v3.LocationDataCenter;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraOriginGPSInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener;

public class LocationConverter {
    /**
     * Minimum gap between two warning logs about out-of-range codes: 60 * 1000 = 60000 ms.
     */
    private static long LOG_INTERVAL_MS = 60 * 1000L;
    /**
     * Starting at 0 makes the first out-of-range result log at once, since any current epoch time
     * minus 0 exceeds 60000.
     */
    private static long lastLogTimeMs = 0;

    /**
     * Copies position, accuracy, speed, bearing and both clocks field by field, and always labels
     * the result with the GPS provider whatever the source.
     */
    static Location toLocation(DLocation dLocation) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(dLocation.getLongitude());
        location.setLatitude(dLocation.getLatitude());
        location.setAccuracy(dLocation.getAccuracy());
        location.setSpeed(dLocation.getSpeed());
        location.setBearing(dLocation.getBearing());
        location.setTime(dLocation.getTime());
        // Milliseconds are multiplied by 1000000 to give the nanoseconds the setter expects.
        location.setElapsedRealtimeNanos(dLocation.getElapsedRealtimeMs() * 1000000L - 1000L);
        // The extras bundle is passed to setExtras, and the source marker below is written into
        // whatever bundle getExtras then returns.
        location.setExtras(dLocation.getExtraInfo());
        if (location.getExtras() != null) {
            // The marker is only added when an extras bundle exists; with no bundle the location
            // carries no source marker.
            location.getExtras().putInt("didi_gps_source", 14);
        }
        return location;
    }

    /**
     * Returns null unless the DLocation carries both the VDR extra and the original-GPS extra;
     * otherwise copies VDR pose, accuracies, confidences, sources and the raw GNSS fix into a new
     * object.
     */
    public static DidiVDRLocation toDidiVdrLocation(DLocation dLocation) {
        DidiVDRLocation didiVDRLocation = null;

        DLocationExtraVDRInfo dLocationExtraVDRInfo = dLocation.getDLocationExtra(DLocationExtraVDRInfo.class);
        DLocationExtraOriginGPSInfo dLocationExtraOriginGPSInfo = dLocation.getDLocationExtra(DLocationExtraOriginGPSInfo.class);
        // Both extras are required because the VDR fields and the gnss* fields are read from
        // different extras in the same pass.
        if (dLocationExtraVDRInfo != null && dLocationExtraOriginGPSInfo != null) {
            didiVDRLocation = new DidiVDRLocation();
            didiVDRLocation.pos[0] = dLocationExtraVDRInfo.getLongitude();
            didiVDRLocation.pos[1] = dLocationExtraVDRInfo.getLatitude();
            didiVDRLocation.pos[2] = dLocationExtraVDRInfo.getAltitude();
            didiVDRLocation.posa[0] = dLocationExtraVDRInfo.getHorizontalAccuracy();
            didiVDRLocation.posa[1] = dLocationExtraVDRInfo.getVerticalAccuracy();
            didiVDRLocation.a[0] = dLocationExtraVDRInfo.getVdrBearing();
            didiVDRLocation.a[1] = dLocationExtraVDRInfo.getPitch();
            didiVDRLocation.a[2] = dLocationExtraVDRInfo.getRoll();
            didiVDRLocation.ac[0] = dLocationExtraVDRInfo.getVdrBearingConfidence();
            didiVDRLocation.ac[1] = dLocationExtraVDRInfo.getPitchConfidence();
            didiVDRLocation.ac[2] = dLocationExtraVDRInfo.getRollConfidence();
            didiVDRLocation.as[0] = dLocationExtraVDRInfo.getVdrBearingSrc();
            didiVDRLocation.as[1] = dLocationExtraVDRInfo.getPitchSrc();
            didiVDRLocation.as[2] = dLocationExtraVDRInfo.getRollSrc();
            didiVDRLocation.poss[0] = dLocationExtraVDRInfo.getHorizontalSrc();
            didiVDRLocation.poss[1] = dLocationExtraVDRInfo.getVerticalSrc();
            didiVDRLocation.s = dLocationExtraVDRInfo.getSpeed();
            didiVDRLocation.sc = dLocationExtraVDRInfo.getSpeedConfidence();
            didiVDRLocation.ss = dLocationExtraVDRInfo.getSpeedSrc();
            didiVDRLocation.tg = dLocationExtraVDRInfo.getTimeGap();
            didiVDRLocation.ts = dLocationExtraVDRInfo.getTimestampMs();
            // Stamped with the device's elapsed clock at conversion time, not taken from the
            // input.
            didiVDRLocation.ts_elapsed_realtime = SystemClock.elapsedRealtime();
            didiVDRLocation.src = dLocationExtraVDRInfo.getVdrSource4Statistics();
            didiVDRLocation.eskfSrc = dLocationExtraVDRInfo.getEskfSrc();
            didiVDRLocation.vdr_bearing = dLocationExtraVDRInfo.getVdrBearing();
            didiVDRLocation.vdr_bearing_confidence = dLocationExtraVDRInfo.getVdrBearingConfidence();
            didiVDRLocation.staticStatus = dLocationExtraVDRInfo.getStaticStatus();
            didiVDRLocation.vdr_angle_diff = dLocationExtraVDRInfo.getVdrAngleDiff();
            didiVDRLocation.vdr_recall_state = dLocationExtraVDRInfo.getVdrRecallState();
            didiVDRLocation.confidence4Use = dLocationExtraVDRInfo.getVdrAllSceneConfidence4Use();
            // ekfGpsAccuracy receives the same horizontal accuracy already copied into posa[0].
            didiVDRLocation.ekfGpsAccuracy = dLocationExtraVDRInfo.getHorizontalAccuracy();
            didiVDRLocation.vdrErrorCode = dLocationExtraVDRInfo.getVdrErrorCode();
            didiVDRLocation.fusionStatus = dLocationExtraVDRInfo.getFusionStatus();

            // Wall-clock time of conversion, independent of the VDR timestamp in ts.
            didiVDRLocation.localTime = System.currentTimeMillis();
            didiVDRLocation.gnssTsMs = dLocationExtraOriginGPSInfo.getGnssTsMs();
            didiVDRLocation.gnssLon = dLocationExtraOriginGPSInfo.getGnssLon();
            didiVDRLocation.gnssLat = dLocationExtraOriginGPSInfo.getGnssLat();
            didiVDRLocation.gnssAcc = dLocationExtraOriginGPSInfo.getGnssAcc();

            // out-of-range codes are logged at most once per interval
            if (didiVDRLocation.vdrErrorCode < 0 || didiVDRLocation.vdrErrorCode > 3 ||
                    didiVDRLocation.eskfSrc < 0 ||didiVDRLocation.eskfSrc > 4) {
                // Throttle example: with the last log at 100000 ms, a bad code at 150000 is not
                // logged (gap 50000), while one at 170001 is, and resets the timestamp.
                if (System.currentTimeMillis() - lastLogTimeMs > LOG_INTERVAL_MS) {
                    FlpLogUtils.logWarn("[FLP_JAVA]vdrErrorCode,eskfSrc:" + didiVDRLocation.vdrErrorCode + "," + didiVDRLocation.eskfSrc);
                    lastLogTimeMs = System.currentTimeMillis();
                }
            }
        }
        return didiVDRLocation;
    }

    /**
     * Null locations are dropped rather than passed to the data center.
     */
    public void feedLocation(Location location) {
        if (location != null) {
            LocationDataCenter.INSTANCE.updateLocation(location);
        }
    }

    /**
     * Stops the plugin before unregistering the engine listener, the reverse of startVdr.
     */
    public void stopVdr() {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().stop();
        LocationDataCenter.INSTANCE.unregisterLocEngineListener();
    }

    public void startVdr() {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().start();
        LocationDataCenter.INSTANCE.registerLocEngineListener();
    }

    /**
     * Restarts only the plugin; the engine listener registration made by startVdr is left as it
     * is.
     */
    public void restartVdr() {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().reStart();
    }

    public void removeLocationListener2(DLocationListener locationListener) {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().removeLocationListener(locationListener);
    }

    public void setLocationListener(DLocationListener locationListener) {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().setLocationListener(locationListener);
    }

    public void setSlopeCallback(VDRLocationPlugin.SlopeStatusCallBack cb) {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().setSlopeStatusCallBack(cb);
    }

    public void removeSlopeCallback(VDRLocationPlugin.SlopeStatusCallBack cb) {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().removeSlopeStatusCallBack(cb);
    }

    public void setLowConfidenceCallback(VDRLocationPlugin.LowConfidenceStatusCallBack cb) {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().setLowConfidenceStatusCallBack(cb);
    }

    public void removeLowConfidenceCallback(VDRLocationPlugin.LowConfidenceStatusCallBack cb) {
        VDRLocationPlugin.Companion.getVdrLocationPlugin().removeLowConfidenceStatusCallBack(cb);
    }


    /**
     * The holder class is only initialised on the first call here, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    public static LocationConverter getInstance() {
        return InstanceHolder.instance;
    }

    private LocationConverter() {
    }

    private static class InstanceHolder {
        final static LocationConverter instance = new LocationConverter();
    }
}

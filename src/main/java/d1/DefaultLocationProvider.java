/*
 * Implements the provider contract almost entirely as no-ops, so only Bluetooth locations produce
 * output, and only once a listener is registered. setLocationCallback stores the listener.
 * onBtLocation copies each incoming Location, runs its coordinates through CoordTransform and
 * hands the copy to the listener. setSettings writes to the static FlpLogUtils.settings, so that
 * value is shared across the process, not held per instance. Status is only stored and echoed
 * back, starting at -1 until setStatus is called, and isEnabled always reports false.
 */
package d1;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;

import com.didi.flp.utils.FlpLogUtils;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.Map;

import app.vdr.sensor.DebugLogger;
import ly.CoordTransform;

public class DefaultLocationProvider extends FusionLocationProvider {
    public LocationCallback locationCallback;
    public int status = -1;

    @Override
    public void setInterval(int millis) {

    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    @Override
    public void setQueryCallback(DetailQuery.Subscriber callback) {

    }

    @Override
    public void setSettings(Settings settings) {
        FlpLogUtils.settings = settings;
    }

    @Override
    public void setRequestInterval(long millis) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setSource(String source) {

    }

    @Override
    public void onGpsLocation(Location location) {

    }

    @Override
    public void onBtLocation(Location btLocation) {
        Location transferedLoaction = btLocation;
        // With no registered callback the incoming location is dropped before any copy or
        // transform is made.
        if (null != locationCallback) {
            Location newLoc = null;
            // On API 25 (N_MR1) and below, the copy runs inside try/catch. A failure is logged and
            // leaves newLoc null, so nothing is delivered. On newer releases an exception from the
            // copy constructor reaches the caller.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                try {
                    // Working on a copy leaves the caller's Location unchanged when its longitude
                    // and latitude are overwritten below.
                    newLoc = new Location(transferedLoaction);
                } catch (Exception ex) {
                    DebugLogger.getInstance().error("cloneLocation fail:"+ex.getMessage());
                }
            } else {
                newLoc = new Location(transferedLoaction);
            }
            if(newLoc != null) {
                // Only elements 0 and 1 of the result are written back, as longitude then
                // latitude. Altitude is passed in, but the copy keeps its original altitude.
                double[] wgs = CoordTransform.transformWithAltitude(newLoc.getLongitude(), newLoc.getLatitude(), newLoc.getAltitude());
                newLoc.setLongitude(wgs[0]);
                newLoc.setLatitude(wgs[1]);
                // onLocationChanged is a default no-op in LocationCallback, so a listener must
                // override it to receive these points.
                locationCallback.onLocationChanged(newLoc);
            }
        }
    }

    @Override
    public void onWifiLocation(DidiWifiLocation wifiLocation) {

    }

    @Override
    public void onGeoPoints(GeoPoint[] geoPoints) {

    }

    @Override
    public void onVdrLinkInfo(VDRLinkInfo linkInfo) {

    }

    @Override
    public VDRLinkInfo getVdrLinkInfo() {
        return null;
    }

    @Override
    public void onRawData(byte[] data) {

    }

    @Override
    public void onVdrStatic() {

    }

    @Override
    public void setSignalLevel(int signalLevel) {

    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void onSignal(int sv_count, String hdop, String signalStrength) {

    }

    @Override
    public void onTimedMessage(long time, String message) {

    }

    @Override
    public void onTimestamps(long[] timestamps, long gnssTime) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onConfigUpdated(boolean enabled, Map<String, String> params) {

    }

    @Override
    public void onGpsStatusChanged(GpsStatus status, long timestamp) {

    }

    @Override
    public void onGnssStatusChanged(GnssStatus status, long timestamp) {

    }
}

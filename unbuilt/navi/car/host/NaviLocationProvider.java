/*
 * Feeds incoming GPS fixes to one attached LocationObserver and answers location queries from the
 * latest fix. dispatchLocation drops invalid, non-zero-type and near-duplicate fixes, records the
 * rest, converts them with toLocationResult and forwards them. getLocationResult prefers a fix
 * pulled from the LocationSource when one is set. lastLocation is shared state: dispatchLocation
 * and getLocationResult overwrite it, while setObserver and removeObserver clear it, so a newly
 * attached observer starts without an earlier fix to compare against.
 */
package navi.car.host;

import app.navigation.GpsLocation;
import app.navigation.LocationSource;

public class NaviLocationProvider implements app.host.HostConfig {
    public static final int LOCATION_MIN_INTERVAL = 700;
    public com.didi.hawiinav.location.LocationObserver locationObserver;
    public GpsLocation lastLocation;
    public LocationSource locationSource = null;

    /**
     * Only non-null, valid fixes of type 0 are handled; any other call does nothing. Example: a
     * fix with timeMs 10500 at the same place as one at 10000 differs by 500, which is below 700,
     * so it is logged and dropped; the same fix at 10800 passes.
     */
    public void dispatchLocation(GpsLocation s, int type, String info) {
        if (type == 0 && s != null && s.isValid()) {
            GpsLocation ll = this.lastLocation;
            if (ll != null) {
                long timeBlock = s.timeMs;
                // A fix whose timeMs is zero or negative skips the duplicate check and is always
                // processed.
                if (timeBlock > 0) {
                    long timeDiff = timeBlock - ll.timeMs;
                    // Skip a repeated fix at the same place within 700 ms
                    if (timeDiff < 700 && ll.isSameLocation(s)) {
                        com.didi.hawaii.log.HWLog.log("hw", "onLocationChanged return.");
                        return;
                    }
                }
            }
            app.navigation.NavigationGlobal.recordLocation(s);
            app.location.LocationResult l = toLocationResult(s);
            // lastLocation is updated only after conversion, so the zero-time fallback in
            // toLocationResult reads the previous fix rather than this one.
            this.lastLocation = s;
            // Without an observer the fix is still stored in lastLocation; it is only logged, not
            // delivered.
            if (this.locationObserver != null && l != null) {
                this.locationObserver.onLocationResult(l);
            } else {
                com.didi.hawaii.log.HWLog.log("hw", "mLocationObserver == null && loc == null");
            }
        }
    }

    @Override
    public double getVerticalAccuracy() {
        app.location.LocationResult locationResult = getLocationResult();
        // Returns 0.0 when neither the location source nor a stored fix gives a location.
        return locationResult == null ? 0.0 : locationResult.verticalAccuracy;
    }

    /**
     * Copies the fix field by field into a new LocationResult whose type is always 2; returns null
     * for a null or invalid fix.
     */
    public final app.location.LocationResult toLocationResult(GpsLocation s) {
        if (s == null || !s.isValid()) {
            return null;
        }
        app.location.LocationResult result = new app.location.LocationResult();
        result.type = 2;
        result.latitude = s.getLatitude();
        result.longitude = s.getLongitude();
        result.bearing = s.getBearing();
        result.accuracy = s.getAccuracy();
        result.accuracyRaw = s.getAccuracy();
        result.time = s.getTime();
        result.verticalAccuracy = s.getVerticalAccuracy();
        result.satelliteTime = s.getSatelliteTime();
        result.speedValue = s.getSpeedValue();
        result.speedAccuracy = s.getSpeedAccuracy();
        result.satelliteCount = s.getSatelliteCount();
        result.status = s.getStatus();
        result.fixTime = s.fixTime;
        result.provider = s.provider;
        result.doppler = s.doppler;
        result.horizontalAccuracy = s.horizontalAccuracy;
        result.locationType = s.locationType;
        result.rawStatus = s.status;
        result.mock = s.mock;

        // A zero time falls back to the time of the last location
        if (this.lastLocation != null && Math.abs(s.getTime()) < 1E-5) {
            result.time = this.lastLocation.getTime();
        }
		String s1 = s.getProvider();
		String s2 = com.didichuxing.bigdata.dp.locsdk.DIDILocation.PROVIDER_BLUETOOTH;
		com.didi.hawaii.log.HWLog.log("hw", "getLocationResult_s1=" + s1 + ",s2=" + s2);
        // sourceType is 1 for GPS, 2 for WiFi, 3 for the FLP, VDR, VDR fusion and inertial
        // providers, and 4 for Bluetooth; any other provider keeps the default. The provider must
        // be non-null, since equals is called on it.
        if (s.getProvider().equals(com.didichuxing.bigdata.dp.locsdk.DIDILocation.PROVIDER_GPS)) {
            result.sourceType = 1;
        } else if (s.getProvider().equals(com.didichuxing.bigdata.dp.locsdk.DIDILocation.PROVIDER_WIFI)) {
            result.sourceType = 2;
        }

        if (s.getProvider().equals(com.didichuxing.bigdata.dp.locsdk.DIDILocation.PROVIDER_FLP)) {
            result.sourceType = 3;
        }
        if (s.getProvider().equals(com.didichuxing.bigdata.dp.locsdk.DIDILocation.PROVIDER_VDR)) {
            result.sourceType = 3;
        }
        if (s.getProvider().equals(com.didichuxing.bigdata.dp.locsdk.DIDILocation.PROVIDER_VDR_FUSION)) {
            result.sourceType = 3;
        }
        if (s.getProvider().equals(com.didichuxing.bigdata.dp.locsdk.DIDILocation.PROVIDER_FLP_INERTIAL)) {
            result.sourceType = 3;
        }
        if (s.getProvider().equals(s2)) {
            result.sourceType = 4;
        }
        return result;
    }

    @Override
    public app.location.LocationResult getLocationResult() {
        // A fix from the source replaces lastLocation, so later duplicate checks in
        // dispatchLocation compare against it.
        if (this.locationSource != null) {
            GpsLocation location = this.locationSource.getLocation();
            if (location != null) {
                this.lastLocation = location;
            }
        }
        GpsLocation current = this.lastLocation;
        if (current != null) {
            return toLocationResult(current);
        }
        return null;
    }

    @Override
    public void removeObserver(com.didi.hawiinav.location.LocationObserver locationObserver) {
        // The argument is ignored: whatever observer is attached is detached, and the stored fix
        // is cleared.
        this.locationObserver = null;
        this.lastLocation = null;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    @Override
    public void setObserver(com.didi.hawiinav.location.LocationObserver locationObserver) {
        this.lastLocation = null;
        this.locationObserver = locationObserver;
    }
}

/*
 * Mutable record of one location sample: coordinates, altitude, speed and bearing, several
 * accuracy estimates, sample and satellite times, satellite counts, an NMEA sentence, and source,
 * provider and strategy strings. The constructor marks most unknown numbers with -1 and sets
 * strings to empty text, so code reading a sample should treat -1 as absent. Fields are public and
 * are also reached through plain getters and setters that add no checks. A few helpers classify
 * the source string, compare two samples field by field and format a sample for logs.
 */
package app.navigation;

public class GpsLocation {

    public static final int ACCURACY_BEST = 1;
    public static final int ACCURACY_HIGH = 4;
    public static final int ACCURACY_LOW = 3;
    public static final int ACCURACY_MEDIUM = 2;
    public static final int ERROR_NOT_FOUND = 404;
    public static final int FIX_NONE = 0;
    public static final String PROVIDER_GPS = "gps";
    public static final String PROVIDER_NETWORK = "network";
    public static final int SOURCE_FILTERED = 1;
    public static final int STATUS_AVAILABLE = 4;
    /**
     * NO_VALUE equals the -1 the constructor stores in the fields it leaves unknown, so compare
     * against it rather than against 0.
     */
    public static final int NO_VALUE = -1;
    public static final int STATUS_OUT_OF_SERVICE = 0;
    public static final int STATUS_TEMPORARILY_UNAVAILABLE = 2;

    public double altitude;
    public float bearing;
    public float horizontalAccuracy;
    public double altitudeAccuracy;
    public float verticalAccuracy;
    public long fixTime;
    public int status;
    public double latitude;
    public float accuracy;
    public int satelliteCount;
    public int fixQuality;
    public float bearingAccuracy;
    public boolean mock;
    public String source;
    public long satelliteTime;
    public String nmeaSentence;
    /** The location SDK's fused-location strategy (URL-encoded) and satellite count, -1 when unknown. */
    public String flpStrategy;
    /**
     * Kept apart from satelliteCount: this field gets -1 from its initializer, while the
     * constructor sets satelliteCount separately, so updating one leaves the other untouched.
     */
    public int satellites = -1;
    public float elevationAccuracy;
    public double longitude;
    public String provider;
    public float speed;
    public float speedAccuracy;
    public double doppler;
    public String strategy;
    public int staticStatus;
    public int confidence;

    public void setAltitudeAccuracy(double altitudeAccuracy) {
        this.altitudeAccuracy = altitudeAccuracy;
    }

    public void setDoppler(double doppler) {
        this.doppler = doppler;
    }

    public void setVerticalAccuracy(float verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public void setHorizontalAccuracy(float horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public void setSpeedAccuracy(float speedAccuracy) {
        this.speedAccuracy = speedAccuracy;
    }

    public void setBearingAccuracy(float bearingAccuracy) {
        this.bearingAccuracy = bearingAccuracy;
    }

    public void setStaticStatus(int staticStatus) {
        this.staticStatus = staticStatus;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setSatelliteCount(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public void setFixQuality(int fixQuality) {
        this.fixQuality = fixQuality;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public int getStatus() {
        return status;
    }

    public float getSpeedAccuracy() {
        return speedAccuracy;
    }

    public double getAltitudeAccuracy() {
        return altitudeAccuracy;
    }

    public double getDoppler() {
        return doppler;
    }

    public long getSatelliteTime() {
        return satelliteTime;
    }

    public String getNmeaSentence() {
        return nmeaSentence;
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    /**
     * Returns the same speedAccuracy field as getSpeedAccuracy; getVerticalAccuracyValue and
     * getStatusValue likewise mirror their plain getters, so a change to one of a pair means
     * changing both.
     */
    public float getSpeedAccuracyValue() {
        return speedAccuracy;
    }

    public float getVerticalAccuracyValue() {
        return verticalAccuracy;
    }

    /**
     * The sample time is held in fixTime, which stays -1 until something assigns it.
     */
    public long getTime() {
        return fixTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public int getFixQuality() {
        return fixQuality;
    }

    public int getStatusValue() {
        return status;
    }

    public String getLatLngString() {
        // Longitude comes first: longitude 120.5 and latitude 30.25 give "120.5,30.25".
        return longitude + "," + latitude;
    }

    public String getProviderLabel() {
        return null;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public boolean isMock() {
        return isGpsOrVdrSource();
    }

    public String getSource() {
        return source;
    }

    public String getSourceLabel() {
        return null;
    }

    public boolean isGpsOrVdrSource() {
        // An empty source, such as the constructor's default, returns false before any matching.
        if (com.didi.hawaii.utils.StringUtil.isEmpty(source)) {
            return false;
        }
        // Matching is a case-insensitive substring test, so "GPS", "fused_gps" or "VDR" all give
        // true and "network" gives false.
        return source.toLowerCase().contains("gps") || source.toLowerCase().contains("vdr");
    }

    public static boolean isGpsOrVdr(String source) {
        // Unlike isGpsOrVdrSource there is no empty check here, and a null argument throws
        // NullPointerException from toLowerCase.
        return source.toLowerCase().contains("gps") || source.toLowerCase().contains("vdr");
    }

    /**
     * 是否同一坐标
     */
    public boolean isSameLocation(GpsLocation location) {
        if (location == null) return false;
        // Uses exact == on latitude, longitude, bearing, altitude, accuracy and speed only. Time,
        // source and provider are ignored, so two samples at the same place taken seconds apart
        // count as the same. A NaN in any compared field makes the result false.
        return latitude == location.latitude && longitude == location.longitude
                && bearing == location.bearing && altitude == location.altitude
                && accuracy == location.accuracy && speed == location.speed;
    }

    public GpsLocation() {
        // fixTime, bearing, status, satelliteCount, doppler and every accuracy field except
        // accuracy start at -1 as an unknown marker. Coordinates, altitude, accuracy and speed
        // start at 0, so a zero coordinate alone does not show that a position was received.
        // Fields not set here, such as strategy, flpStrategy, staticStatus and confidence, keep
        // Java defaults.
        this.fixTime = -1L;
        this.latitude = 0.0d;
        this.longitude = 0.0d;
        this.accuracy = 0.0f;
        this.bearing = -1.0f;
        this.speed = 0.0f;
        this.satelliteTime = 0L;
        this.altitude = 0.0d;
        this.source = "";
        this.nmeaSentence = "";
        this.elevationAccuracy = -1.0f;
        this.provider = "";
        this.status = -1;
        this.speedAccuracy = -1.0f;
        this.bearingAccuracy = -1.0f;
        this.satelliteCount = -1;
        this.fixQuality = 0;
        this.altitudeAccuracy = -1.0d;
        this.doppler = -1.0d;
        this.verticalAccuracy = -1.0f;
        this.horizontalAccuracy = -1.0f;
        this.mock = false;
    }

    @Override
    public String toString() {
        // Builds a bracketed, comma-separated list in a fixed order starting with longitude,
        // latitude, speed, satelliteTime and fixTime. The bearingAccuracy value is preceded by the
        // literal label nvdrc:, and altitude, accuracy and provider are not printed.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("[");
        sb2.append(this.longitude);
        sb2.append(", ");
        sb2.append(this.latitude);
        sb2.append(", ");
        sb2.append(this.speed);
        sb2.append(", ");
        sb2.append(this.satelliteTime);
        sb2.append(", ");
        sb2.append(this.fixTime);
        sb2.append(", ");
        sb2.append(this.source);
        sb2.append(", ");
        sb2.append(this.bearing);
        sb2.append(", ");
        sb2.append(this.speedAccuracy);
        sb2.append(", nvdrc:");
        sb2.append(this.bearingAccuracy);
        sb2.append(", ");
        sb2.append(this.fixQuality);
        sb2.append(", ");
        sb2.append(this.satelliteCount);
        sb2.append(", ");
        sb2.append(this.nmeaSentence);
        sb2.append(", ");
        sb2.append(this.status);
        sb2.append(", ");
        sb2.append(this.mock);
        sb2.append("]");
        return sb2.toString();
    }

}

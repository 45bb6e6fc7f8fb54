/*
 * Holds one location fix in a single mutable, Parcelable shape, whatever produced it. Each static
 * factory copies fields from its own input type and fixes provider and source. The constructor
 * first stamps every object with the current wall-clock time, the elapsed-realtime and a fresh
 * sequential id. Getters come in alias pairs reading one field, getType folds the provider string
 * into a small code, and the validity checks build on each other. writeToParcel and CREATOR share
 * one field order, which copy relies on to clone a fix; wifiLocation is not written, so a copy or
 * unparcelled fix has it null.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.BluetoothLocation;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One fix as the location SDK hands it out: position, motion, provider, source, times and extras,
 * built from an Android {@link Location} or from the fused, VDR or Wi-Fi providers' fixes.
 */
public class DIDILocation implements Parcelable {

    /**
     * getType maps these provider strings to codes: gps 1, didi_wifi 2, the flp and vdr family 3,
     * the bluetooth transfer 4, anything else 0.
     */
    public static final String PROVIDER_GPS = "gps";
    public static final String PROVIDER_WIFI = "didi_wifi";
    public static final String PROVIDER_FLP = "flp";
    public static final String PROVIDER_VDR = "vdr";
    public static final String PROVIDER_VDR_FUSION = "vdr_fusion";
    public static final String PROVIDER_FLP_INERTIAL = "flp-inertial";
    public static final String PROVIDER_BLUETOOTH = "didi_bluetooth_transfer";

    /**
     * Source strings, kept apart from provider; fromLocData picks code 0 for a gps provider and
     * code 3 for every other.
     */
    public static final String SOURCE_FOR_CODE_0 = "gps";
    public static final String SOURCE_FOR_CODE_1 = "flp";
    public static final String SOURCE_FOR_CODE_2 = "vdr";
    public static final String SOURCE_FOR_CODE_3 = "nlp";
    public static final String SOURCE_FOR_CODE_4 = "flp-inertial";
    public static final String SOURCE_BLUETOOTH = "bluetooth";

    public static final String EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE = "com.didichuxing.bigdata.dp.locsdk.DIDILocation.EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE";
    /**
     * Keys looked up in extra by getSatelliteCount and getNmeaSentence; entries arrive only
     * through bundles merged in by fromLocation or fromDLocation.
     */
    static final String EXTRA_KEY_SATELLITE_NUM = "EXTRA_KEY_FIX_LOC_SATELLITE_NUM";
    static final String EXTRA_KEY_NMEA = "EXTRA_KEY_NMEA";

    /**
     * Backs locateId; incrementAndGet keeps ids unique and rising within the process even when
     * fixes are built on several threads, starting at 1.
     */
    private static final AtomicLong IDS = new AtomicLong();

    /** Field names read by reflection (see DiLocateManager): keep them. */
    private double longtitude;
    private double latitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private String provider;
    private String source;
    private int coordType;
    private int error;
    private int status;
    private boolean mock;
    private boolean effective = true;
    /**
     * time is the source's fix time, while localTime and elapsedRealtime are this object's
     * creation unless a factory overrides them.
     */
    private long time;
    private long localTime;
    private long elapsedRealtime;
    private String locateId;
    /**
     * Never null: it starts empty and CREATOR replaces a null parcelled bundle with an empty one,
     * so readers skip null checks.
     */
    private Bundle extra = new Bundle();
    private DidiWifiLocation wifiLocation;

    /**
     * Every factory and CREATOR pass through here, so each object consumes a new id; CREATOR then
     * overwrites id and times with the parcelled values.
     */
    public DIDILocation() {
        localTime = System.currentTimeMillis();
        elapsedRealtime = SystemClock.elapsedRealtime();
        locateId = Long.toString(IDS.incrementAndGet());
    }

    /** A fix from Android's location service, under the given provider name and locate type. */
    public static DIDILocation fromLocation(Location loc, String provider, int locateType, long timestamp) {
        DIDILocation d = new DIDILocation();
        d.longtitude = loc.getLongitude();
        d.latitude = loc.getLatitude();
        d.altitude = loc.getAltitude();
        d.accuracy = loc.getAccuracy();
        d.bearing = loc.getBearing();
        d.speed = loc.getSpeed();
        d.provider = provider;
        d.source = provider;
        d.time = loc.getTime();
        d.localTime = timestamp;
        d.mock = loc.isFromMockProvider();
        d.status = locateType;
        if (loc.getExtras() != null) {
            d.extra.putAll(loc.getExtras());
        }
        return d;
    }

    /** A GPS fix given field by field (coordinate: 0 WGS-84, 1 GCJ-02). */
    public static DIDILocation fromGpsInfo(double lon, double lat, double dir, double acy, int coordinate, double spd, long ts) {
        DIDILocation d = new DIDILocation();
        d.longtitude = lon;
        d.latitude = lat;
        d.bearing = (float) dir;
        d.accuracy = (float) acy;
        d.coordType = coordinate;
        d.speed = (float) spd;
        d.time = ts;
        d.provider = PROVIDER_GPS;
        d.source = SOURCE_FOR_CODE_0;
        return d;
    }

    /**
     * An "inertial" fused fix gets provider flp-inertial and any other gets flp, both type 3;
     * source keeps the fused provider's raw string.
     */
    public static DIDILocation fromFlpLocation(FLPLocation f) {
        DIDILocation d = new DIDILocation();
        d.longtitude = f.getLongitude();
        d.latitude = f.getLatitude();
        d.accuracy = f.getAccuracy();
        d.bearing = f.getBearing();
        d.speed = f.getSpeed();
        d.coordType = f.getCoordinateType();
        d.time = f.getTimestamp();
        d.provider = "inertial".equals(f.getProvider()) ? PROVIDER_FLP_INERTIAL : PROVIDER_FLP;
        d.source = f.getProvider();
        return d;
    }

    /**
     * Provider is always vdr_fusion and source the plugin's own; only the plain Bundle is copied,
     * not the typed extras, and the plugin's elapsedRealtimeMs and localTime are not read, so
     * those times are this object's creation.
     */
    public static DIDILocation fromDLocation(DLocation f) {
        DIDILocation d = new DIDILocation();
        d.longtitude = f.getLongitude();
        d.latitude = f.getLatitude();
        d.altitude = f.getAltitude();
        d.accuracy = f.getAccuracy();
        d.bearing = f.getBearing();
        d.speed = f.getSpeed();
        d.time = f.getTime();
        d.provider = PROVIDER_VDR_FUSION;
        d.source = f.getSource();
        d.extra.putAll(f.getExtraInfo());
        return d;
    }

    /** A fix of the network locator; null without data. */
    public static DIDILocation fromLocData(LocData data, DidiWifiLocation wifiLocation) {
        if (data == null) {
            return null;
        }
        DIDILocation d = new DIDILocation();
        d.longtitude = data.lon;
        d.latitude = data.lat;
        d.accuracy = data.accuracy;
        d.coordType = data.coordinateType;
        d.provider = data.provider;
        d.source = PROVIDER_GPS.equals(data.provider) ? SOURCE_FOR_CODE_0 : SOURCE_FOR_CODE_3;
        d.time = data.timestamp;
        if (data.elapsedRealtime > 0) {
            d.elapsedRealtime = data.elapsedRealtime;
        }
        d.wifiLocation = wifiLocation;
        return d;
    }

    /** A system fix wrapped with its receive time; null without a fix. */
    public static DIDILocation fromOSLocation(OSLocationWrapper wrapper, ETraceSource traceSource, int status) {
        if (wrapper == null || wrapper.getOsLocation() == null) {
            return null;
        }
        Location loc = wrapper.getOsLocation();
        DIDILocation d = fromLocation(loc, loc.getProvider() == null ? PROVIDER_GPS : loc.getProvider(), status, wrapper.getTimestamp());
        d.source = traceSource == ETraceSource.gps ? SOURCE_FOR_CODE_0 : traceSource.name();
        return d;
    }

    public static DIDILocation fromGpsLocation(OSLocationWrapper wrapper) {
        return fromOSLocation(wrapper, ETraceSource.gps, 1);
    }

    /** A fix the driving recorder sent over bluetooth; null without one. */
    public static DIDILocation fromBluetoothLocation(BluetoothLocation b) {
        if (b == null) {
            return null;
        }
        DIDILocation d = new DIDILocation();
        d.longtitude = b.getLongitude();
        d.latitude = b.getLatitude();
        d.altitude = b.getAltitude();
        d.accuracy = b.getAccuracy();
        d.bearing = b.getBearing();
        d.speed = b.getSpeed();
        d.provider = PROVIDER_BLUETOOTH;
        d.source = SOURCE_BLUETOOTH;
        d.time = b.getTimestampLoc();
        d.localTime = b.getLocalTime();
        d.elapsedRealtime = b.getLocalElapsedRealtime();
        return d;
    }

    /**
     * Writes s into a pooled Parcel, rewinds to position 0 and reads it back through CREATOR;
     * recycling in finally returns the Parcel even if reading throws. The copy keeps s's locateId
     * and gets its own extra Bundle.
     */
    public static DIDILocation copy(DIDILocation s) {
        Parcel parcel = Parcel.obtain();
        try {
            s.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Metres between the two fixes. */
    public static double distanceBetween(DIDILocation a, DIDILocation b) {
        return a.distanceTo(b);
    }

    /** Metres to the other fix. */
    public double distanceTo(DIDILocation other) {
        // Location.distanceBetween puts the distance in metres into r[0]; the one-slot array asks
        // for nothing else, and the float widens to double.
        float[] r = new float[1];
        Location.distanceBetween(latitude, longtitude, other.latitude, other.longtitude, r);
        return r[0];
    }

    public double getLongitude() {
        return longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLng() {
        return longtitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getHorizontalAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getDirection() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public String getProvider() {
        return provider;
    }

    public String getSource() {
        return source;
    }

    /** 0 WGS-84, 1 GCJ-02. */
    public int getCoordinateType() {
        return coordType;
    }

    public int getCoordType() {
        return coordType;
    }

    public int getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    /** 1 GPS, 2 Wi-Fi, 3 fused or VDR, 4 bluetooth, 0 other. */
    public int getType() {
        if (PROVIDER_GPS.equals(provider)) {
            return 1;
        }
        if (PROVIDER_WIFI.equals(provider)) {
            return 2;
        }
        if (PROVIDER_FLP.equals(provider) || PROVIDER_VDR.equals(provider) || PROVIDER_VDR_FUSION.equals(provider)
                || PROVIDER_FLP_INERTIAL.equals(provider)) {
            return 3;
        }
        if (PROVIDER_BLUETOOTH.equals(provider)) {
            return 4;
        }
        return 0;
    }

    public int getLocateType() {
        return getType();
    }

    public String getLocateId() {
        return locateId;
    }

    /** Fix time given by the source. */
    public long getTime() {
        return time;
    }

    public long getTimeMs() {
        return time;
    }

    public long getFixTime() {
        return time;
    }

    public long getTimestampLoc() {
        return time;
    }

    /** Wall-clock time on this phone when the fix arrived. */
    public long getLocalTime() {
        return localTime;
    }

    public long getLocalTimestamp() {
        return localTime;
    }

    public long getTimestamp() {
        return localTime;
    }

    public long getTimestampMobile() {
        return localTime;
    }

    /** Milliseconds since boot when the fix arrived. */
    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public int getSatelliteCount() {
        return extra.getInt(EXTRA_KEY_SATELLITE_NUM, 0);
    }

    public String getNmeaSentence() {
        return extra.getString(EXTRA_KEY_NMEA);
    }

    /**
     * Both hand out the live Bundle, so a caller's changes appear in this fix and in what gets
     * parcelled.
     */
    public Bundle getExtra() {
        return extra;
    }

    public Bundle getExtraInfo() {
        return extra;
    }

    public DidiWifiLocation getWifiLocation() {
        return wifiLocation;
    }

    public void setWifiLocation(DidiWifiLocation wifiLocation) {
        this.wifiLocation = wifiLocation;
    }

    public boolean isMock() {
        return mock;
    }

    /** Coordinates are numbers in range and not both zero. */
    public boolean isValid() {
        return !Double.isNaN(latitude) && !Double.isNaN(longtitude)
                && latitude >= -90 && latitude <= 90 && longtitude >= -180 && longtitude <= 180
                && !(latitude == 0 && longtitude == 0);
    }

    public boolean isLocationValid() {
        return isValid();
    }

    /** Valid and not marked stale. */
    public boolean isEffective() {
        return effective && isValid();
    }

    /** Effective and carrying an accuracy. */
    public boolean isReliable() {
        return isEffective() && accuracy > 0;
    }

    /** Marks the fix as still effective (true) or stale (false). */
    public void markStale(boolean effective) {
        this.effective = effective;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longtitude);
        dest.writeDouble(latitude);
        dest.writeDouble(altitude);
        dest.writeFloat(accuracy);
        dest.writeFloat(bearing);
        dest.writeFloat(speed);
        dest.writeString(provider);
        dest.writeString(source);
        dest.writeInt(coordType);
        dest.writeInt(error);
        dest.writeInt(status);
        dest.writeInt(mock ? 1 : 0);
        dest.writeInt(effective ? 1 : 0);
        dest.writeLong(time);
        dest.writeLong(localTime);
        dest.writeLong(elapsedRealtime);
        dest.writeString(locateId);
        dest.writeBundle(extra);
    }

    /**
     * The parcelled values overwrite the constructor's fresh id and times; the class loader lets
     * the Bundle unpack values of this library's classes.
     */
    public static final Creator<DIDILocation> CREATOR = new Creator<DIDILocation>() {
        @Override
        public DIDILocation createFromParcel(Parcel in) {
            DIDILocation d = new DIDILocation();
            d.longtitude = in.readDouble();
            d.latitude = in.readDouble();
            d.altitude = in.readDouble();
            d.accuracy = in.readFloat();
            d.bearing = in.readFloat();
            d.speed = in.readFloat();
            d.provider = in.readString();
            d.source = in.readString();
            d.coordType = in.readInt();
            d.error = in.readInt();
            d.status = in.readInt();
            d.mock = in.readInt() != 0;
            d.effective = in.readInt() != 0;
            d.time = in.readLong();
            d.localTime = in.readLong();
            d.elapsedRealtime = in.readLong();
            d.locateId = in.readString();
            Bundle b = in.readBundle(DIDILocation.class.getClassLoader());
            d.extra = b == null ? new Bundle() : b;
            return d;
        }

        @Override
        public DIDILocation[] newArray(int size) {
            return new DIDILocation[size];
        }
    };

    @Override
    public String toString() {
        return "DIDILocation{lon=" + longtitude + ", lat=" + latitude + ", acc=" + accuracy + ", provider=" + provider
                + ", source=" + source + ", time=" + time + "}";
    }
}

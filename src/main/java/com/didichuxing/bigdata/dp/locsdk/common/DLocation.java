/*
 * Mutable fix a plugin fills: the constructor sets position, motion, fix time and source, while
 * elapsed-realtime and local time come from setters and stay 0 until set. Each object carries a
 * Bundle of plain extras and a map of typed extras; both are final and handed out live, so callers
 * add to them in place. DIDILocation.fromDLocation reads the fields and the Bundle, not the map.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A fused fix from a location plugin: position, motion, times, source and typed extras.
 */
public class DLocation {
    private double longitude;
    private double latitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private long time;
    private long elapsedRealtimeMs;
    private long localTime;
    private String source;
    private final Bundle extraInfo = new Bundle();
    /**
     * Keys must be an extra class's getName(), since getDLocationExtra looks up by that; an entry
     * under another key is never found by type.
     */
    private final Map<String, DLocationExtra> dLocationExtraMap = new HashMap<>();

    public DLocation() {
    }

    public DLocation(double longitude, double latitude, double altitude, float accuracy, float bearing,
                     float speed, long time, String source) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.time = time;
        this.source = source;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public long getElapsedRealtimeMs() {
        return elapsedRealtimeMs;
    }

    public void setElapsedRealtimeMs(long elapsedRealtimeMs) {
        this.elapsedRealtimeMs = elapsedRealtimeMs;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getSource() {
        return source;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public Map<String, DLocationExtra> getDLocationExtraMap() {
        return dLocationExtraMap;
    }

    /** The extra of that type that a plugin attached, or null. */
    public <T extends DLocationExtra> T getDLocationExtra(Class<T> type) {
        // A missing key gives null, and isInstance also gives null when the key holds a value of
        // another type, instead of a failed cast.
        DLocationExtra e = dLocationExtraMap.get(type.getName());
        return type.isInstance(e) ? type.cast(e) : null;
    }

    @Override
    public String toString() {
        return "DLocation{lon=" + longitude + ", lat=" + latitude + ", acc=" + accuracy + ", bearing=" + bearing
                + ", speed=" + speed + ", time=" + time + ", source=" + source + "}";
    }
}

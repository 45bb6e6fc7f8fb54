/*
 * Immutable value object whose seven values are fixed at construction; there are no setters, so a
 * fix never changes after it is built.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * A position from Wi-Fi scanning: coordinates, accuracy, bearing, speed, confidence and time.
 */
public class DidiWifiLocation {
    private final double lon;
    private final double lat;
    private final double accuracy;
    private final double bearing;
    private final double speed;
    private final double confidence;
    private final long time;

    /**
     * Values are stored exactly as passed, with no range checks; longitude comes before latitude,
     * and callers must keep that order because swapped doubles still compile.
     */
    public DidiWifiLocation(double lon, double lat, double accuracy, double bearing, double speed,
                            double confidence, long time) {
        this.lon = lon;
        this.lat = lat;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.confidence = confidence;
        this.time = time;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getBearing() {
        return bearing;
    }

    public double getSpeed() {
        return speed;
    }

    public double getConfidence() {
        return confidence;
    }

    public long getTime() {
        return time;
    }
}

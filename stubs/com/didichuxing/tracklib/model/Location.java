// Stand-in for the trip-safety tracking SDK's location point: where, how fast (m/s), how accurate, heading and when.
package com.didichuxing.tracklib.model;

/**
 * Immutable point except accuracy and bearing, which stay 0 until set; the three-argument
 * constructor gives speed 0.
 */
public class Location implements TimedRecord {
    private final double latitude;
    private final double longitude;
    private final long timeStamp;
    private final float msSpeed;
    private float accuracy;
    private float bearing;

    public Location(double latitude, double longitude, long timeStamp) {
        this(latitude, longitude, 0f, timeStamp);
    }

    public Location(double latitude, double longitude, float msSpeed, long timeStamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.msSpeed = msSpeed;
        this.timeStamp = timeStamp;
    }

    public Location setAccuracyAndBearing(float accuracy, float bearing) {
        this.accuracy = accuracy;
        this.bearing = bearing;
        return this;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getMSSpeed() {
        return msSpeed;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}

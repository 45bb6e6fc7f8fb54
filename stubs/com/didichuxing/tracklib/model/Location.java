// Stand-in for the trip-safety tracking SDK's location point: where, how fast (m/s) and when.
package com.didichuxing.tracklib.model;

public class Location implements TimedRecord {
    private final double latitude;
    private final double longitude;
    private final long timeStamp;
    private final float msSpeed;

    public Location(double latitude, double longitude, long timeStamp) {
        this(latitude, longitude, 0f, timeStamp);
    }

    public Location(double latitude, double longitude, float msSpeed, long timeStamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.msSpeed = msSpeed;
        this.timeStamp = timeStamp;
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

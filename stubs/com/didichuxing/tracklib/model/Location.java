// Stand-in for the trip-safety tracking SDK's location point.
package com.didichuxing.tracklib.model;

public class Location {
    private final double latitude;
    private final double longitude;
    private final long timeStamp;

    public Location(double latitude, double longitude, long timeStamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeStamp = timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}

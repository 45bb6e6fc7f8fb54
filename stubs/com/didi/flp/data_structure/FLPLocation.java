// Stand-in for the fused-location engine's fix: position, accuracy, bearing, provider and time as given.
package com.didi.flp.data_structure;

public class FLPLocation {
    private final double longitude;
    private final double latitude;
    private final long timestamp;
    private final float accuracy;
    private final float bearing;
    private final float speed;
    private final int coordinateType;
    private final String provider;
    private final String flpStrategyVersion;

    public FLPLocation(double longitude, double latitude, long timestamp, float accuracy, float bearing,
                       float speed, int coordinateType, String provider, String flpStrategyVersion) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.coordinateType = coordinateType;
        this.provider = provider;
        this.flpStrategyVersion = flpStrategyVersion;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getTimestamp() {
        return timestamp;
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

    public int getCoordinateType() {
        return coordinateType;
    }

    public String getProvider() {
        return provider;
    }

    public String getFlpStrategyVersion() {
        return flpStrategyVersion;
    }
}

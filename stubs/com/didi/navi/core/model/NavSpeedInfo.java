// Stand-in for the navigation engine's speed info: GPS and average speed, their icon kinds and remaining distance.
package com.didi.navi.core.model;

public class NavSpeedInfo {
    private int gpsSpeed;
    private int speedIconKind;
    private int averageSpeed;
    private int remanenDistance;
    private int averSpeedIconKind;

    public int getGpsSpeed() {
        return gpsSpeed;
    }

    public int getSpeedIconKind() {
        return speedIconKind;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getRemanenDistance() {
        return remanenDistance;
    }

    public int getAverSpeedIconKind() {
        return averSpeedIconKind;
    }
}

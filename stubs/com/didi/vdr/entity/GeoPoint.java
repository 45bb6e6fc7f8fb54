// Stand-in for the dead-reckoning (VDR) engine's route point: coordinates, its index on the route, a flag and a tunnel speed limit.
package com.didi.vdr.entity;

public class GeoPoint {
    private final int lng;
    private final int lat;
    private final int coorIndex;
    private short flag;
    private double tunnelLimitSpeed;

    public GeoPoint(int lng, int lat, int coorIndex) {
        this.lng = lng;
        this.lat = lat;
        this.coorIndex = coorIndex;
    }

    public int getLng() {
        return lng;
    }

    public int getLat() {
        return lat;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    public short getFlag() {
        return flag;
    }

    public void setFlag(short flag) {
        this.flag = flag;
    }

    public double getTunnelLimitSpeed() {
        return tunnelLimitSpeed;
    }

    public void setTunnelLimitSpeed(double tunnelLimitSpeed) {
        this.tunnelLimitSpeed = tunnelLimitSpeed;
    }
}

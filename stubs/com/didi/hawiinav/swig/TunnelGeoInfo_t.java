// Stand-in for the navigation engine's native tunnel point struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class TunnelGeoInfo_t {
    private RGGeoPoint_t geoPoint = new RGGeoPoint_t();
    private int coor_index;
    private int end;
    private int defaultSpeed;

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }

    public int getCoor_index() {
        return coor_index;
    }

    public int getEnd() {
        return end;
    }

    public int getDefaultSpeed() {
        return defaultSpeed;
    }
}

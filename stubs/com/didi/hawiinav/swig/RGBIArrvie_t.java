// Stand-in for the navigation engine's native arrival info struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGBIArrvie_t {
    private long destNo;
    private RGGeoPoint_t destPoint = new RGGeoPoint_t();
    private RGGeoPoint_t matchedPoint = new RGGeoPoint_t();
    private RGGeoPoint_t originalPoint = new RGGeoPoint_t();

    public long getDestNo() {
        return destNo;
    }

    public RGGeoPoint_t getDestPoint() {
        return destPoint;
    }

    public RGGeoPoint_t getMatchedPoint() {
        return matchedPoint;
    }

    public RGGeoPoint_t getOriginalPoint() {
        return originalPoint;
    }
}

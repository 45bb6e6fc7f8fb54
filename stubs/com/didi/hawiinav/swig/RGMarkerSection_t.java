// Stand-in for the navigation engine's native marker section of a route struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGMarkerSection_t {
    private RGMapRoutePoint_t beginPos = new RGMapRoutePoint_t();
    private RGMapRoutePoint_t endPos = new RGMapRoutePoint_t();

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }
}

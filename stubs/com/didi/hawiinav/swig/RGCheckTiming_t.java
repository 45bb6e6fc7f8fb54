// Stand-in for the navigation engine's native display-item timing: where on the route the item ends struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGCheckTiming_t {
    private RGMapRoutePoint_t endPosOfRoute = new RGMapRoutePoint_t();

    public RGMapRoutePoint_t getEndPosOfRoute() {
        return endPosOfRoute;
    }
}

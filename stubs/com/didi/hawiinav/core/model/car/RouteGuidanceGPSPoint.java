// Stand-in for the navigation engine's GPS point on a route: where it matched (segment, offset, point).
package com.didi.hawiinav.core.model.car;

import com.didi.map.outer.model.LatLng;

public class RouteGuidanceGPSPoint {
    public int segmentIndex;
    public double shapeOffset;
    public LatLng point;

    /** The point in the native core's struct form; the stand-in core has none. */
    public <T> T toRGGpsPoint() {
        return null;
    }

    /** A point from the native core's struct; the stand-in core fills nothing, so it is an empty point. */
    public static RouteGuidanceGPSPoint fromRGGPSPoint(Object nativePoint) {
        return new RouteGuidanceGPSPoint();
    }
}

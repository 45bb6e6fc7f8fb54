// Stand-in for the navigation SDK's coordinate helper: engine longitude/latitude pairs to map points.
package com.didi.hawiinav.common.utils;

import com.didi.map.outer.model.LatLng;

public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    /** Longitude first, as the engine gives it. */
    public static LatLng toLatLng(double lng, double lat) {
        return new LatLng(lat, lng);
    }
}

// Stand-in for the navigation SDK's map coordinate helper: degrees to the engine's 1e5 integer units and back.
package com.didi.hawiinav.common.utils;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

import app.navi2.GeoPoint2;

public class MapUtils {
    public static final double SCALE = 100000.0;

    /** x is the longitude and y the latitude, in 1e5 units. */
    public static Point toPoint(LatLng latLng) {
        return new Point((int) (latLng.longitude * SCALE), (int) (latLng.latitude * SCALE));
    }

    /** The position in 1e5 units. */
    public static void fillGeoPoint(LatLng latLng, GeoPoint2 out) {
        if (latLng == null || out == null) {
            return;
        }
        out.latitude = latLng.latitude * SCALE;
        out.longitude = latLng.longitude * SCALE;
    }
}

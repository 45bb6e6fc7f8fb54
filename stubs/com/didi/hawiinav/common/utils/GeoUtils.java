// Stand-in for the navigation SDK's geometry helper: engine longitude/latitude pairs to and from map points.
package com.didi.hawiinav.common.utils;

import app.navi2.GeoPoint2;
import com.didi.map.outer.model.LatLng;

public final class GeoUtils {
    private GeoUtils() {
    }

    /** Writes the engine's pair (longitude first) into out. */
    public static void fillLatLng(double lng, double lat, LatLng out) {
        out.latitude = lat;
        out.longitude = lng;
    }

    public static LatLng toLatLng(double lng, double lat) {
        return new LatLng(lat, lng);
    }

    /** The engine's point keeps the longitude in its first field ("latitude") and the latitude in its second. */
    public static GeoPoint2 toGeoPoint2(LatLng latLng) {
        GeoPoint2 point = new GeoPoint2();
        point.latitude = latLng.longitude;
        point.longitude = latLng.latitude;
        return point;
    }
}

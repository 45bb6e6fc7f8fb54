// Stand-in for the map SDK's adapter helpers: the HTTP user agent, a device fingerprint and coordinate conversion.
package com.didi.map.alpha.adapt;

import android.os.Build;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.UUID;

public class MapUtil {
    private static final String DDFP = UUID.randomUUID().toString().replace("-", "");

    public static String getUserAgent() {
        return "didimap/android " + Build.VERSION.RELEASE + " " + Build.MODEL;
    }

    /** The device fingerprint of this install. */
    public static String getDDFP() {
        return DDFP;
    }

    public static GeoPoint getGeoPointFromLatLng(LatLng latLng) {
        return new GeoPoint((int) Math.round(latLng.latitude * 1e6), (int) Math.round(latLng.longitude * 1e6));
    }
}

/*
 * Accepts a pair only when neither value is NaN, it is not exactly (0,0) and both lie within the
 * inclusive bounds, so (91, 10) is rejected.
 */
package com.didi.sdk.tools.utils;

/**
 * 经纬度工具
 */
public final class GeoUtil {
    private GeoUtil() {
    }

    /** 经纬度在取值范围内且不是 (0,0) */
    public static boolean isValidLocation(double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
            return false;
        }
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
    }
}

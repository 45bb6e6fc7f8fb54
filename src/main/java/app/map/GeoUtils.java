/*
 * Geometry helpers for map code: compares coordinates within a small tolerance or exactly,
 * compares two POIs by their base coordinates, computes the distance in meters between two points
 * on a sphere, and picks a coordinate system name for a map vendor. isSameLocation and isSamePoi
 * build on the two comparison helpers.
 */
package app.map;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class GeoUtils {

    //默认经纬度容差
    private static final float DEFAULT_TOLERANCE = 0.00001f;

    //地球半径（米）
    public static double earthRadius = 6370693.5;

    //角度转弧度系数
    public static double radiansPerDegree = 0.01745329252;

    /**
     * The float tolerance widens to double, so the inclusive bound is about 1e-5, in degrees when
     * applied to latitude or longitude.
     */
    public static boolean isNearlyEqual(double offset, double n2) {
        return Math.abs(offset - n2) <= (double) DEFAULT_TOLERANCE;
    }

    /**
     * Arguments come longitude first. Uses the spherical law of cosines: with equal longitudes and
     * latitudes 0 and 1, m is cos(1°) and the result is earthRadius times 0.01745329252, about
     * 111190 m.
     */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        lat1 *= radiansPerDegree;
        lat2 *= radiansPerDegree;
        lng1 *= radiansPerDegree;
        lng2 *= radiansPerDegree;
        double m = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
                * Math.cos(lat2) * Math.cos(lng1 - lng2);
        // Rounding can push m slightly past ±1, where acos returns NaN, so it is clamped first.
        return earthRadius * Math.acos(m > 1 ? 1 : (m < -1 ? -1 : m));
    }

    public static boolean isSameLocation(LatLng loc1, LatLng loc2) {
        if (loc1 == null || loc2 == null) {
            return false;
        }
        return isNearlyEqual(loc1.latitude, loc2.latitude)
                && isNearlyEqual(loc1.longitude, loc2.longitude);
    }

    public static boolean isExactSameLatLng(LatLng loc1, LatLng loc2) {
        if (loc1 == null || loc2 == null) {
            return false;
        }

        return loc1.latitude == loc2.latitude
                && loc1.longitude == loc2.longitude;
    }

    /**
     * A missing POI or one with invalid base info yields false; otherwise the coordinates must
     * match exactly, with no tolerance.
     */
    public static boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        if (poi1 == null || !poi1.isBaseInfoValid() || poi2 == null || !poi2.isBaseInfoValid()) {
            return false;
        }
        return isExactSameLatLng(
                new LatLng(poi1.base_info.lat, poi1.base_info.lng),
                new LatLng(poi2.base_info.lat, poi2.base_info.lng));
    }

    public static String coordSystemOf(MapVendor mapVender) {
        return mapVender == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }
}

/*
 * Collects the map-vendor-specific adaptations: a short code for each vendor, the coordinate
 * system name used in requests, the straight-line distance between two points, and the padding
 * used when zooming the map.
 */
package com.sdk.address.util;

import android.content.Context;
import android.location.Location;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.util.SystemUtil;

/**
 * 统一管理 MapVendor 相关的适配逻辑
 */
public class MapVendorHelper {

    /**
     * Unlisted vendors give an empty string. A null mapVendor throws a NullPointerException,
     * because switching on an enum reads its ordinal.
     */
    public static String getVendorCode(MapVendor mapVendor) {
        String vendorCode;
        switch (mapVendor) {
            case DIDI:
                vendorCode = "dmap";
                break;
            case AMAP:
                vendorCode = "amap";
                break;
            case TENCENT:
                vendorCode = "tmap";
                break;
            case GOOGLE:
                vendorCode = "gmap";
                break;
            default:
                vendorCode = "";
                break;
        }
        return vendorCode;
    }

    /**
     * Neither point may be null. The result is in meters, widened from float.
     */
    public static double calculateDistance(LatLng p1, LatLng p2) {
        float[] results = new float[1];
        Location.distanceBetween(p1.latitude, p1.longitude,
                p2.latitude, p2.longitude, results);
        return results[0];
    }

    /**
     * Only the fourth value is non-zero: 22% of the screen height, so 2000 px gives 440. Without a
     * context it falls back to 200. The height comes from SystemUtil, not from context.
     */
    public static ZoomParams getMapPadding(Context context) {
        if (context == null) {
            return new ZoomParams(
                    0,
                    0,
                    0,
                    200);
        }
        return new ZoomParams(
                0,
                0,
                0,
                (int) (0.22 * SystemUtil.getScreenHeight()));
    }

    /**
     * Same rule as AddressUtil.getCoordinateType: wgs84 for Google and gcj02 for all others,
     * including null.
     */
    public static String getCoordinateSystem(MapVendor mapVendor) {
        String requestSystem;
        if (mapVendor == MapVendor.GOOGLE) {
            requestSystem = "wgs84";
        } else {
            requestSystem = "gcj02";
        }
        return requestSystem;
    }
}

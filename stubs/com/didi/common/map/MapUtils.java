// Stand-in for the vendor-neutral map layer's helpers: vendor availability and bounds arithmetic.
package com.didi.common.map;

import android.content.Context;
import android.content.pm.PackageManager;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds2;

public class MapUtils {
    /** 0 when the vendor's map can be used on this device; Google needs Google Play services installed. */
    public static int checkVendorAvailability(Context context, MapVendor vendor) {
        if (vendor != MapVendor.GOOGLE) {
            return 0;
        }
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** The bounds widened to take in the point. */
    public static LatLngBounds2 expandBounds(LatLngBounds2 bounds, LatLng point) {
        return new LatLngBounds2.Builder().include(bounds.southwest).include(bounds.northeast).include(point).build();
    }

    /** The bounds widened to take in the target. */
    public static LatLngBounds2 getBounds(LatLngBounds2 bounds, LatLng target) {
        return expandBounds(bounds, target);
    }

    /** The smallest bounds centred on the point that hold the given bounds. */
    public static LatLngBounds2 extendBounds(LatLngBounds2 bounds, LatLng center) {
        double halfLat = Math.max(Math.abs(bounds.northeast.latitude - center.latitude),
                Math.abs(center.latitude - bounds.southwest.latitude));
        double halfLng = Math.max(Math.abs(bounds.northeast.longitude - center.longitude),
                Math.abs(center.longitude - bounds.southwest.longitude));
        return new LatLngBounds2(new LatLng(center.latitude - halfLat, center.longitude - halfLng),
                new LatLng(center.latitude + halfLat, center.longitude + halfLng));
    }
}

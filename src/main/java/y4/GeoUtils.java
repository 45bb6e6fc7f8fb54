package y4;

import com.didi.map.outer.model.LatLng;

public class GeoUtils {

    /**
     * Difference va - vb, shifted by 360 degrees when it falls below -180 or above 180.
     */
    public static float angleDelta(float va, float vb) {
        // Keeps the result in the -180..180 range for inputs within one turn, e.g. angleDelta(350,
        // 10) gives 340, then -20.
        float da = va - vb;
        if (da < -180) {
            da += 360;
        }
        if (da > 180) {
            da -= 360;
        }
        return da;
    }

    /**
     * Bearing in degrees from the first point to the second; 0 when either point is null.
     */
    public static float bearingBetween(LatLng latlng1, LatLng latlng2) {
        if (latlng1 != null && latlng2 != null) {
            // Uses raw degree differences as planar coordinates, so 0 means due north and 90 due
            // east; e.g. a point straight north yields 90 - 90 = 0.
            return (float) (90 - Math.atan2((latlng2.latitude - latlng1.latitude), latlng2.longitude - latlng1.longitude) / Math.PI * 180);
        }
        return 0.0F;
    }

    /**
     * Returns vb, plus 360 degrees when va exceeds it by more than 180 degrees.
     */
    public static float adjustNear(float va, float vb) {
        // E.g. adjustNear(350, 10) returns 370, so interpolating from 350 takes the short way.
        return va - vb > 180 ? vb + 360 : vb;
    }
}

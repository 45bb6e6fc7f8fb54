/*
 * Compares coordinates either exactly or within a small tolerance, and computes great-circle
 * distance with the spherical law of cosines on a fixed earth radius.
 */
package map.departure;

import com.didi.common.map.model.LatLng;

public class GeoUtils {
    public static double EARTH_RADIUS = 6370693.5d;
    public static double DEG_TO_RAD = 0.01745329252d;

    public static boolean isSameLatLngExact(LatLng latLng, LatLng latLng2) {
        return latLng != null && latLng2 != null && latLng.latitude == latLng2.latitude && latLng.longitude == latLng2.longitude;
    }

    public static boolean isSameLatLng(LatLng latLng, LatLng latLng2) {
        return latLng != null && latLng2 != null && isCloseEnough(latLng.latitude, latLng2.latitude) && isCloseEnough(latLng.longitude, latLng2.longitude);
    }

    /**
     * The tolerance is inclusive and about 0.00001 degrees, roughly a metre of latitude.
     */
    public static boolean isCloseEnough(double d, double d2) {
        return Math.abs(d - d2) <= 9.999999747378752E-6d;
    }

    // Spherical distance in metres; arguments are (lng1, lat1, lng2, lat2) in degrees.
    public static double distanceBetween(double d, double d2, double d3, double d4) {
        double d5 = DEG_TO_RAD;
        double d6 = d2 * d5;
        double d7 = d4 * d5;
        double sin = (Math.sin(d6) * Math.sin(d7)) + (Math.cos(d6) * Math.cos(d7) * Math.cos((d * d5) - (d3 * d5)));
        // Rounding can push the cosine just past ±1, where acos returns NaN. Clamping makes
        // identical points give a distance of 0.
        if (sin > 1.0d) {
            sin = 1.0d;
        }
        if (sin < -1.0d) {
            sin = -1.0d;
        }
        return EARTH_RADIUS * Math.acos(sin);
    }
}

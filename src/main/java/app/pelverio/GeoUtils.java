/*
 * Static helpers for map coordinates: range checks for raw pairs and location objects, a
 * flat-earth distance in meters, a fallback center point built on first use, and splitting a meter
 * count into a display number and a unit string. The LatLng distance overload reorders its fields
 * into the longitude-first raw overload.
 */
package app.pelverio;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.Locale;

public class GeoUtils {

    public static final double PI = 3.141592653589793;
    public static LatLng defaultCenter = null;

    /**
     * A null location is invalid; otherwise its latitude and longitude go through
     * isValidCoordinate.
     */
    public static boolean isValidLocation(DIDILocation location) {
        if (location != null) {
            return isValidCoordinate(location.getLatitude(), location.getLongitude());
        }
        return false;
    }

    public static double calculateDistance(LatLng from, LatLng to) {
        return calculateDistance(from.longitude, from.latitude, to.longitude, to.latitude);
    }

    // Planar approximation in meters; the radius is interpolated by latitude.
    public static double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLatitude1 = (latitude1 * 3.141592653589793 / 180.0);
        // Radius runs linearly from 6378137 at latitude 0 (6356725 + 21412) to 6356725 at latitude
        // 90, using only the first point's latitude.
        double EARTH_RADIUS = ((90.0 - latitude1) * 21412.0 / 90.0) + 6356725.0;
        // The east-west offset shrinks by the cosine of the first latitude, so at latitude 60 a
        // degree of longitude spans about half its equatorial length.
        double s = (longitude2 * 3.141592653589793 / 180.0 - longitude1 * 3.141592653589793 / 180.0) * (EARTH_RADIUS * Math.cos(radLatitude1));
        double t = (latitude2 * 3.141592653589793 / 180.0 - radLatitude1) * EARTH_RADIUS;
        return (Math.sqrt(s * s + t * t));
    }

    public static boolean isValidCoordinate(double latitude, double longitude) {
        // A pair at or near 0,0 is rejected before the range check, so the origin never counts as
        // a real position.
        if (GeoMath.isNearlyEqual(latitude, 0.0) && GeoMath.isNearlyEqual(longitude, 0.0)) {
            return false;
        } else if (!(longitude > 180.0) && !(latitude > 90.0) && !(longitude < -180.0) && !(latitude < -90.0)) {
            return true;
        } else {
            return false;
        }
    }

    public static LatLng getDefaultCenter() {
        // Built on the first call and then reused; the field is public, so other code can replace
        // it.
        if (defaultCenter == null) {
            defaultCenter = new LatLng(40.067439, 116.274998);
        }
        return defaultCenter;
    }

    public static String[] formatDistance(int distance) {
        String[] result = new String[2]; // "number", "units"
        StringBuilder sb = new StringBuilder();
        if (distance < 1000) {
            sb.append(String.valueOf(distance));
            result[1] = "米";
        } else {
            // Integer division truncates before the float conversion: 1250 gives 12 and "1.2",
            // 1999 gives 19 and "1.9", 2000 gives 20 and "2".
            float hundreds = distance / 100;
            if (Math.round(hundreds) % 10 == 0) {
                sb.append(String.valueOf(Math.round(hundreds) / 10));
            } else {
                // Locale.CHINA fixes the decimal separator as a dot regardless of the device
                // locale.
                sb.append(String.format(Locale.CHINA, "%.1f", Math.round(hundreds) * 1.0d / 10));
            }
            result[1] = "公里";
        }
        result[0] = sb.toString();
        return result;
    }

}

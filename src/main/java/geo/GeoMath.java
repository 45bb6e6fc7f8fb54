/*
 * Three conversions share the equatorial radius 6378137 m: the haversine distance, a Web Mercator
 * projection in metres, and a pixel projection at zoom 20; distanceBetween simply calls
 * greatCircleDistance.
 */
package geo;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/**
 * Distances between coordinates and their projections to plane points.
 */
public class GeoMath {
    private static final double EARTH_RADIUS = 6378137.0;
    /** Pixels across the world at the engine's finest zoom level (20). */
    private static final double WORLD_PIXELS = 256.0 * (1 << 20);

    /** Great-circle distance in metres. */
    public static double greatCircleDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula; clamping sqrt(a) to 1 keeps rounding from pushing asin out of range.
        // One degree of longitude at the equator gives about 111320 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Distance in metres; the same as the great-circle distance. */
    public static double distanceBetween(LatLng from, LatLng to) {
        return greatCircleDistance(from, to);
    }

    /** The point in Web Mercator metres (x east, y north). */
    public static Point toPoint(GeoPoint geoPoint) {
        // E6 values are degrees times a million, so dividing by 1e6 gives degrees.
        double lng = Math.toRadians(geoPoint.getLongitudeE6() / 1e6);
        double lat = Math.toRadians(geoPoint.getLatitudeE6() / 1e6);
        double x = EARTH_RADIUS * lng;
        // At the equator y is 0; at 180° longitude x is 6378137 × π ≈ 20037508 m.
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + lat / 2));
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** The coordinate's pixel on the world map at zoom level 20 (x east, y south from the top-left corner). */
    public static Point latLngToPixel(LatLng latLng) {
        double x = (latLng.longitude + 180.0) / 360.0 * WORLD_PIXELS;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        // WORLD_PIXELS is 2^28 = 268435456, so (0, 0) maps to (134217728, 134217728), the map's
        // centre.
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD_PIXELS;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}

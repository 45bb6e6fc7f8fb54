/*
 * Static spherical-geometry helpers, working in radians, for haversine distance, the Mercator
 * projection and angle wrapping. haversineSum gives the haversine of the central angle between two
 * points, and havToAngle turns it back into that angle. The remaining helpers rearrange sines of
 * angles that are known only through their haversines.
 */
package app.nav.common;

public class GeoMath {

    public static final double EARTH_RADIUS = 6371009.0;

    public static double clamp(double value, double min, double max) {
        // A NaN value fails both comparisons and is returned unchanged.
        return value < min ? min : (value > max ? max : value);
    }

    // Modulo whose result always has the sign of the modulus
    public static double floorMod(double value, double modulus) {
        // For example, floorMod(-30, 360) gives (-30 + 360) % 360 = 330.
        return ((value % modulus) + modulus) % modulus;
    }

    /**
     * Values already in [min, max) pass through. Others are shifted by whole periods, so
     * wrapToRange(190, -180, 180) gives -180 + floorMod(370, 360) = -170. A NaN value also takes
     * the shifting branch and comes out NaN.
     */
    public static double wrapToRange(double value, double min, double max) {
        if (!(value >= min) || !(value < max)) {
            return min + floorMod(value - min, max - min);
        }
        return value;
    }

    // Inverse haversine: converts a haversine value into a central angle
    public static double havToAngle(double havSum) {
        // Expects havSum in [0, 1]. For example, 0.5 gives 2·asin(√0.5) = π/2.
        return Math.asin(Math.sqrt(havSum)) * 2.0;
    }

    public static boolean isApproxEqual(double a, double b) {
        // The tolerance is absolute, so it is equally strict for small and large magnitudes.
        return Math.abs(a - b) < 1.0E-6;
    }

    // Haversine of the angular distance between two points given in radians
    public static double haversineSum(double lat1, double lat2, double lngDiff) {
        return halfSinSquared(lat1 - lat2) + halfSinSquared(lngDiff) * Math.cos(lat1) * Math.cos(lat2);
    }

    public static double computeArcFactor(double x) {
        // Algebraically equal to (1 − √(1 − x²)) / 2, the haversine of an angle whose sine is x,
        // but it avoids cancellation for small x. For example, x = 0.6 gives 0.36 / 1.8 / 2 = 0.1.
        return (x * x) / (Math.sqrt(1.0 - x * x) + 1.0) * 0.5;
    }

    public static double mercatorY(double lat) {
        return Math.log(Math.tan((lat * 0.5) + 0.7853981633974483));
    }

    public static double inverseMercatorY(double v) {
        return 2.0 * Math.atan(Math.exp(v)) - 1.5707963267948966;
    }

    public static double doubledRootProduct(double x) {
        // When x is the haversine of θ in [0, π], this equals sin θ. For example, x = 0.5 gives 1.
        return Math.sqrt(x * (1.0 - x)) * 2.0;
    }

    public static double sqrtOverlap(double a, double b) {
        double rootA = Math.sqrt(a * (1.0 - a));
        double rootB = Math.sqrt(b * (1.0 - b));
        // Given haversines a and b of angles A and B, this equals sin(A + B). For example, a = b =
        // 0.5 gives (1 − 1) · 2 = 0, the sine of 180°.
        return (rootA + rootB - (rootA * b + rootB * a) * 2.0) * 2.0;
    }

    // Haversine function: sin^2(value / 2)
    public static double halfSinSquared(double value) {
        double halfSin = Math.sin(value * 0.5);
        return halfSin * halfSin;
    }
}

/*
 * Spherical-geometry helpers in radians: haversine pieces, the Mercator y projection and its
 * inverse, clamping and wrapping.
 */
package app.pelverio;

public class GeoMath {
    public static final double EARTH_RADIUS = 6371009;
    
    // haversine of an angle computed from its sine
    public static double halfVersineRatio(double x) {
        double v = x * x;
        // Equals (1 - sqrt(1 - x²)) / 2, rearranged to avoid cancellation for small x; x = 1 gives
        // 0.5.
        return v / (1 + Math.sqrt(1 - v)) / 2;
    }
    
    public static double clamp(double x, double a, double b) {
        return x < a ? a : (x > b ? b : x);
    }
    
    public static double mercatorY(double latitude) {
        return Math.log(Math.tan(latitude * 0.5 + Math.PI * 0.25));
    }
    
    public static double haversineTerm(double lat1, double lat2, double lng1) {
        return sinSquaredHalf(lat1 - lat2) + sinSquaredHalf(lng1) * Math.cos(lat1) * Math.cos(lat2);
    }
    
    /**
     * Given the haversines of angles a and b in [0, π], returns sin(a + b), because sqrt(h(1 - h))
     * is sin/2 and 1 - 2h is cos.
     */
    public static double chordTerm(double haversine, double haversine1) {
        double r1 = Math.sqrt((1 - haversine) * haversine);
        double r2 = Math.sqrt((1 - haversine1) * haversine1);
        return (r1 + r2 - (r1 * haversine1 + r2 * haversine) * 2) * 2;
    }
    
    public static double unitSpread(double unit) {
        return Math.sqrt(unit * (1 - unit)) * 2;
    }
    
    public static boolean isNearlyEqual(double x, double y) {
        return Math.abs(x - y) < 1e-6;
    }
    
    public static double sinSquaredHalf(double x) {
        double sin = Math.sin(x * 0.5);
        return sin * sin;
    }
    
    public static double gudermannianInverse(double latitude) {
        return Math.atan(Math.exp(latitude)) * 2 - Math.PI * 0.5;
    }
    
    public static double halfAngleArcSin(double x) {
        return Math.asin(Math.sqrt(x)) * 2;
    }
    
    public static double wrapIntoRange(double x, double a, double b) {
        // Shifts x by whole multiples of b - a into [a, b): with a = -180 and b = 180, x = 190
        // becomes 10 - 180 = -170.
        return x >= a && x < b ? x : positiveMod(x - a, b - a) + a;
    }
    
    public static double positiveMod(double x, double m) {
        // Java's % keeps the dividend's sign, so -30 mod 360 yields 330.
        return (x % m + m) % m;
    }
}

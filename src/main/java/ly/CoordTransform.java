/*
 * Converts WGS84 longitude and latitude into GCJ-02 by adding offsets from two polynomial-and-sine
 * series, which are then scaled to degrees using the Krasovsky ellipsoid constants. The class also
 * holds a replaceable clock: currentMillis reads the TimeSource when one is set and the system
 * clock otherwise, and both isExpired and JulianDate take their current time from it. A rough
 * planar distance check between two coordinates sits alongside.
 */
package ly;

import java.util.Calendar;

import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * <p>
 * GPS 坐标系 (WGS84) 与火星坐标系 (GCJ-02) 的坐标转换工具类
 * <p>
 * WGS84(GPS)，GCJ-02(火星)
 * <p>
 */
public class CoordTransform {


    public static final double pi = 3.14159265358979324;

    /**
     * Krasovsky 1940
     * <p>
     * a = 6378245.0, 1/f = 298.3
     * b = a * (1 - f)
     * ee = (a^2 - b^2) / a^2;
     */
    public static final double a = 6378245.0;
    public static final double ee = 0.00669342162296594323;

    public static int lastCheckTime;

    public static boolean enabled;

    public static TimeSource timeSource;


    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setTimeSource(TimeSource timeSource) {
        CoordTransform.timeSource = timeSource;
    }

    public static long currentMillis() {
        if (timeSource != null) {
            return timeSource.getCurrentMillis();
        }
        return System.currentTimeMillis();
    }

    /**
     * The altitude argument is not used, and the result holds only the transformed longitude and
     * latitude, the same as transform.
     */
    public static double[] transformWithAltitude(double lon, double lat, double alt) {
        return transform(lon, lat);
    }

    /**
     * 国测局加密算法
     */
    public static double[] transform(double lon, double lat) {
        // Both series take coordinates relative to longitude 105 and latitude 35, so a point there
        // feeds x = 0, y = 0 into them.
        double dLat = transformLatOffset(lon - 105.0, lat - 35.0);
        double dLon = transformLonOffset(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = sqrt(magic);
        // The latitude series value is divided by the meridian radius of curvature
        // a(1-ee)/magic^1.5 and converted from radians to degrees; the longitude line below uses
        // the prime-vertical radius a/sqrt(magic) times cos(lat) instead.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new double[]{mgLon, mgLat};
    }

    public static boolean isExpired() {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(currentMillis());

        Calendar expireCal = Calendar.getInstance();
        // 2026年4月10日
        expireCal.set(2026, Calendar.APRIL, 10, 0, 0, 0);

        // Uses a strict comparison, so a clock exactly at the expiry instant is not yet expired;
        // both calendars use the default time zone.
        return currentCal.after(expireCal);
    }

    /**
     * 粗糙的距离计算
     */
    public static double calcDistance(double x, double y, double x1, double y1) {
        double distance = 0.0;
        double f = (y * pi / 180);
        double g = (y1 * pi / 180);
        double h = (x * pi / 180);
        double source = (x1 * pi / 180);
        // The radius moves linearly with y: 6356725 at y = 90 and 6356725 + 21412 = 6378137 at y =
        // 0.
        double r = 21412.0 * (90.0 - y) / 90.0 + 6356725.0;
        // The east-west arc is scaled by the cosine of the first point's y only, while the
        // north-south arc is the plain y difference times r; the result is the hypotenuse of the
        // two.
        double o = r * cos(f) * (source - h);
        double p = r * (g - f);
        distance = sqrt((o * o + p * p));
        return distance;
    }

    /**
     * 距离超过 30 米返回 true，否则返回 false
     */
    public static boolean exceedsDistance(double x, double y, double x1, double y1) {
        double distance = calcDistance(x, y, x1, y1);
        // An exact distance of 30.0 returns false.
        return distance > 30.0;
    }

    public static double transformLatOffset(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(y * pi) + 40.0 * sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * sin(y / 12.0 * pi) + 320 * sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLonOffset(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(x * pi) + 40.0 * sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * sin(x / 12.0 * pi) + 300.0 * sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

}

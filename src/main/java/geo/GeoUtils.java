/*
 * Planar geometry helpers that treat longitude as x and latitude as y, plus a few spherical
 * distance calls. The segment routines build on one another: distance feeds distanceToSegment and
 * isBetween, lineSlopeIntercept feeds perpendicularLine and projectPoint, and isWithinSegment
 * combines distanceToSegment, projectPoint and isBetween to test whether a point lies in a band
 * along a segment. Angle helpers wrap values into 0~360 or -180~180. The last two methods delegate
 * to ProjectionUtil, and no state is kept between calls.
 */
package geo;

import android.graphics.PointF;

import com.didi.map.outer.model.LatLng;

/**
 * 几何运算工具类，作用:快速的几何运算
 */
public class GeoUtils {
    /**
     * 计算点到线段最短距离
     *
     * @param p1 点
     * @param s1 线段的第一个点
     * @param s2 线段的第二个点
     * @return 距离
     */
    public static double distanceToSegment(LatLng p1, LatLng s1, LatLng s2) {
        // a, b and c are the triangle sides p1-s1, p1-s2 and s1-s2 in degree units; the result is
        // a height or a side of that triangle.
        final double a = distance(p1, s1);
        final double b = distance(p1, s2);
        final double c = distance(s1, s2);

        // Exact equality only catches points lying on the segment without rounding; near-collinear
        // cases fall through to Heron's formula, which then yields a near-zero height.
        if (a + b == c) {
            return 0;
        }

        // A segment whose ends are within 1e-6 has no direction, so the distance to s1 is
        // returned; this also keeps the division by c at the end away from zero.
        if (c <= 1e-06) {
            return a;
        }

        final double a2 = a * a;
        final double b2 = b * b;
        final double c2 = c * c;

        // By the law of cosines, b² ≥ a² + c² means the angle at s1 is not acute, so the
        // perpendicular foot falls beyond s1 and s1 is nearest. Example: p1=(0,0), s1=(1,0),
        // s2=(2,0) gives a=1, b=2, c=1, and 4 ≥ 2 returns 1.
        if (b2 >= (a2 + c2)) {
            return a;
        }

        // Mirror case: the angle at s2 is not acute, so s2 is the nearest point.
        if (a2 >= (b2 + c2)) {
            return b;
        }

        // Heron's formula: l is the semi-perimeter and s the area, so height = 2·area/base, with
        // Math.max clamping small negative products from rounding. Example: p1=(0,1), s1=(-1,0),
        // s2=(1,0) gives a=b≈1.414, c=2, l≈2.414, s=1, result 1.
        final double l = (a + b + c) / 2;
        final double s = Math.sqrt(Math.max(0, l * (l - a) * (l - b) * (l - c)));
        return 2 * s / c;
    }

    /**
     * 计算两个方位角之间的差值
     *
     * @param alpha 角a
     * @param beta  角b
     * @return 差值
     */
    public static double angleDifference(double alpha, double beta) {
        // Both angles are first wrapped into 0~360, then their difference into -180~180, so the
        // sign gives the turn direction. Example: alpha=350, beta=10 gives 10-350=-340, which
        // becomes 20.
        return normalizeAngle180(normalizeAngle360(beta) - normalizeAngle360(alpha));
    }

    /**
     * 获取点到线段的垂线的直线方程参数
     *
     * @param p 垂线上一点
     * @param s1 线段的第一个点
     * @param s2 线段的第二个点
     * @return 垂线的直线方程参数k b
     */
    public static double[] perpendicularLine(LatLng p, LatLng s1, LatLng s2) {
        // slope holds {k, b}; NaN marks a segment of constant longitude and 0 one of constant
        // latitude.
        final double[] slope = lineSlopeIntercept(s1, s2);
        double slopePer = 0;
        double interceptPer = 0;

        // 线段和y轴平行
        if (Double.isNaN(slope[0])) {
            // 垂线的斜率为0，直线方程是 y = b
            slopePer = 0;
            interceptPer = p.latitude;
        } else if (slope[0] == 0) { // 线段和x轴平行
            // 垂线和y轴平行，斜率和截距都是NaN
            slopePer = Double.NaN;
            interceptPer = Double.NaN;
        } else { // 线段和坐标系既不平行又不垂直，求垂线的参数
            slopePer = -1.0d / slope[0];
            // The slope is the negative reciprocal of k, and the intercept comes from solving y =
            // slopePer·x + b through p, i.e. p.lat − slopePer·p.lng.
            interceptPer = p.latitude + (1 / slope[0]) * p.longitude;
        }

        return new double[] { slopePer, interceptPer };
    }

    /**
     * 计算两点直线的参数，y=ax+b,如果与y轴平行，a=NaN b=NaN； 如果与x轴平行，a=0
     *
     * @param p1 直线上的点P1
     * @param p2 直线上的点P2
     * @return 直线方程的参数
     */
    public static double[] lineSlopeIntercept(LatLng p1, LatLng p2) {
        double slope = 0;
        double intercept = 0;

        // Longitudes within 1e-6 count as equal, which also keeps the divisions below away from a
        // near-zero run.
        if (Math.abs(p1.longitude - p2.longitude) < (1e-6)) {
            slope = Double.NaN;
            intercept = Double.NaN;
        } else if (Math.abs(p1.latitude - p2.latitude) < (1e-6)) {
            slope = 0;
            intercept = p1.latitude;
        } else {
            // This is y1 − slope·x1 put over the common denominator (x2 − x1), giving the y-value
            // at longitude 0.
            intercept = (p2.longitude * p1.latitude - p1.longitude * p2.latitude) / (p2.longitude - p1.longitude);

            slope = (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude);
        }

        return new double[] { slope, intercept };
    }

    /**
     * 判断点是否在线段上，包括a、b
     *
     * @param p 待判断的点
     * @param a 线段的顶点
     * @param b 线段的顶点
     * @return 是否在线段上
     */
    public static boolean isBetween(LatLng p, LatLng a, LatLng b) {
        // Distances to both ends add up to the segment length only for points on it; delta is the
        // extra detour, and anything under 1e-6 counts as on the segment.
        final double a1 = distance(p, a);
        final double a2 = distance(p, b);
        final double a0 = distance(a, b);
        final double delta = a1 + a2 - a0;
        return (delta < (1e-6));
    }

    /**
     * 计算两条直线的交点
     *
     * @param p1 直线1上的点
     * @param p2 直线1上的点
     * @param p3 直线2上的点
     * @param p4 直线2上的点
     * @return 两条直线的交点
     */
    public static PointF lineIntersection(PointF p1, PointF p2, PointF p3, PointF p4) {
        // A line with equal x values has no slope-intercept form, so either such input line
        // returns null.
        if (p2.x == p1.x || p4.x == p3.x) {
            return null;
        }
        final float a1 = (p2.y - p1.y) / (p2.x - p1.x);
        final float b1 = (p1.y * p2.x - p2.y * p1.x) / (p2.x - p1.x);

        final float a2 = (p4.y - p3.y) / (p4.x - p3.x);
        final float b2 = (p3.y * p4.x - p4.y * p3.x) / (p4.x - p3.x);

        // Equal slopes mean parallel or identical lines with no single crossing point, so null is
        // returned.
        if (a2 == a1) {
            return null;
        }

        // Solves a1·x + b1 = a2·x + b2 for x. Example: y=x and y=-x+2 give x=(2−0)/(1+1)=1, y=1.
        final float x = (b2 - b1) / (a1 - a2);
        final float y = a2 * x + b2;
        return new PointF(x, y);
    }

    /**
     * 计算两个角的角度差
     *
     * @param alpha 角a
     * @param beta 角b
     * @return 角度值
     */

    public static float angleBetween(float alpha, float beta) {
        // Gives the unsigned smaller angle between two directions, within 0~180 when both inputs
        // are in 0~360. Example: 350 and 10 give |340−180|=160, so 180−160=20.
        return 180 - Math.abs(Math.abs(alpha - beta) - 180);
    }

    /**
     * 计算两点连线的方位角，范围0~360度
     */
    public static double bearing(double lng1, double lat1, double lng2, double lat2) {
        // atan2 takes the latitude difference as y and the longitude difference as x, so 0 points
        // toward increasing longitude and angles grow toward increasing latitude, unlike a compass
        // bearing measured clockwise from north.
        double bearing = Math.atan2(lat2 - lat1, lng2 - lng1);
        bearing = Math.toDegrees(bearing);
        bearing = normalizeAngle360(bearing);
        return bearing;
    }

    /**
     * 计算两点间的几何距离
     */
    public static double distance(LatLng p1, LatLng p2) {
        // The result is in degrees, not metres; distanceToSegment, isBetween and isWithinSegment
        // all work in these units.
        final double dx = p1.longitude - p2.longitude;
        final double dy = p1.latitude - p2.latitude;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算两点间的大圆距离（米）
     */
    public static double greatCircleDistance(LatLng p1, LatLng p2) {
        double lat1 = Math.toRadians(p1.latitude);
        double lat2 = Math.toRadians(p2.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(p2.longitude - p1.longitude);
        // Haversine formula: h is the squared half-chord between the points on a unit sphere.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Math.min caps sqrt(h) at 1 so rounding cannot push asin out of its domain; 6371009.0
        // metres is the Earth radius turning the central angle into a distance.
        return 2 * 6371009.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /**
     * 将p1向远离p2的方向在经度和纬度上各偏移d
     */
    public static LatLng offsetPoint(LatLng p1, LatLng p2, int d) {
        double lng, lat;
        // Each axis moves away from p2 on its own, and a tie moves p1 upward. Example: p1=(lat 1,
        // lng 1), p2=(lat 2, lng 0), d=1 gives lat 0, lng 2.
        if (p2.longitude > p1.longitude) {
            lng = p1.longitude - d;
        } else {
            lng = p1.longitude + d;
        }

        if (p2.latitude > p1.latitude) {
            lat = p1.latitude - d;
        } else {
            lat = p1.latitude + d;
        }
        return new LatLng(lat, lng);
    }

    /**
     * 缩放角度至-180~+180 范围
     */
    public static double normalizeAngle180(double angle) {
        // Java's % keeps the dividend's sign, so a lies in (-360, 360) before the correction; both
        // 180 and -180 are kept as they are, and 540 becomes 180.
        double a = angle % 360;
        if (a > 180) {
            a -= 360;
        } else if (a < -180) {
            a += 360;
        }
        return a;
    }

    /**
     * 判断点是否在缓冲区内部
     *
     * @param p 待判断的点
     * @param bufferSize 缓冲区宽度，单位是经纬度
     * @param a 线段的顶点
     * @param b 线段的顶点
     * @return 是否在缓冲区内部
     */
    public static boolean isWithinSegment(LatLng p, double bufferSize, LatLng a, LatLng b) {

        // bufferSize is compared with the degree-unit distance, allowing 1e-6 of slack.
        final double d = distanceToSegment(p, a, b);

        if (d - bufferSize > 1e-06) {
            return false;
        } else {
            // Being close is not enough: the perpendicular foot must also fall between a and b, so
            // points past either end of the segment return false even within the buffer.
            LatLng anchor = projectPoint(p, a, b);
            return isBetween(anchor, a, b);
        }
    }

    /**
     * 角度缩放至0~360度范围
     */
    public static double normalizeAngle360(double angle) {

        // % can leave a negative remainder, so one addition of 360 lands in [0, 360); example: -90
        // becomes 270.
        double a = angle % 360;
        if (a < 0) {
            a += 360;
        }
        return a;
    }

    /**
     * 求一个点到直线的垂点
     *
     * @param p1 点
     * @param s1 线段的第一个点
     * @param s2 线段的第二个点
     * @return 垂足
     */
    public static LatLng projectPoint(LatLng p1, LatLng s1, LatLng s2) {
        final double[] slope = lineSlopeIntercept(s1, s2);
        double x;
        double y;
        if (Double.isNaN(slope[0])) // 线段与y轴平行
        {
            x = s1.longitude;
            y = p1.latitude;
        } else {
            if (slope[0] == 0) // 线段与x轴平行
            {
                x = p1.longitude;
                y = s1.latitude;
            } else {
                // Foot of the perpendicular from p1 onto the line through s1 with slope k.
                // Example: s1=(0,0), s2=(1,1), p1=(lng 2, lat 0) gives k=1, x=(0+0+2)/2=1, y=1.
                x = (slope[0] * slope[0] * s1.longitude + (p1.latitude - s1.latitude) * slope[0] + p1.longitude)
                        / (slope[0] * slope[0] + 1);
                y = slope[0] * (x - s1.longitude) + s1.latitude;
            }
        }

        // LatLng takes latitude first, so y is passed before x.
        return new LatLng(y, x);
    }

    /** Distance in metres between two points given as longitude, latitude. */
    public static double distanceBetween(double lng1, double lat1, double lng2, double lat2) {
        float[] result = new float[1];
        // Location.distanceBetween takes latitude first, so the longitude-first arguments are
        // swapped here; it writes metres into result[0].
        android.location.Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    /** The engine's projected x, y as a GeoPoint (ProjectionUtil.createGeoPoint). */
    public static com.didi.map.core.point.GeoPoint createGeoPoint(int x, int y) {
        return ProjectionUtil.createGeoPoint(x, y);
    }

    /** The reverse of createGeoPoint (ProjectionUtil.geoPointToPixel). */
    public static android.graphics.Point geoPointToPoint(com.didi.map.core.point.GeoPoint geoPoint) {
        return ProjectionUtil.geoPointToPixel(geoPoint);
    }
}

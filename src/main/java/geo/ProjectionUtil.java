/*
 * Converts between latitude/longitude and several planar forms: integer Mercator-style x/y with
 * fixed offsets, a 2^28-wide world coordinate, and GeoPoint microdegrees. latLngToPixel and
 * geoPointToPixel remove the offsets after projecting, while fillGeoPoint adds them back before
 * inverting, so these pairs run opposite ways. Distances come from a 6371 km haversine, and
 * bearings from Android's Location with the distance replaced by the haversine result.
 */
package geo;

import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/**
 * 投影经纬度工具
 */
public class ProjectionUtil {

    /**
     * Equals 2·180/π: yToLatitude multiplies atan by it, doubling the angle and turning it into
     * degrees, which undoes the tan((90+lat)·π/360) in latToY.
     */
    public static final double doubleDegreesPerRadian = 114.59155902616465;
    public static final double piOver360 = Math.PI / 360.0;
    public static final double degreeInRadians = Math.PI / 180.0;

    public static final int xOffset = 20037508;
    public static final int yOffset = 30240971;
    /**
     * Used as the scale on both axes, so x is linear in longitude.
     */
    public static final double metersPerDegree = 111319.49077777778;

    public static int lonToX(double lon) {
        // The (int) cast truncates toward zero. Example: lon 1.0 gives 111319.49 + 20037508,
        // truncated to 20148827.
        return (int) (metersPerDegree * lon + xOffset);
    }

    public static int addXOffset(int x) {
        return x + xOffset;
    }

    public static int latToY(double lat) {
        // Mercator height ln(tan(45° + lat/2)) converted to degrees by dividing by π/180, scaled
        // and offset; at lat 0 tan(π/4)=1, so the result is yOffset.
        return (int) (metersPerDegree *
                (Math.log(Math.tan(((90.0 + lat) * piOver360)))
                        /
                        (Math.PI / 180)) + yOffset);

    }

    public static int removeXOffset(int x) {
        return x - xOffset;
    }

    public static int removeYOffset(int y) {
        return y - yOffset;
    }

    /**
     * y 加上偏移量.
     */
    public static int addYOffset(int y) {
        return y + yOffset;
    }

    /**
     * x 转成 longitude.
     */
    public static double xToLongitude(int x) {
        return (x - xOffset) / metersPerDegree;
    }


    /**
     * y 转成 latitude.
     */
    public static double yToLatitude(int y) {

        // Inverse of latToY: the offset is removed, the value is scaled back to radians, and
        // 2·atan(exp(·)) − 90° recovers latitude; y = yOffset gives 90 − 90 = 0.
        return doubleDegreesPerRadian
                * Math.atan(Math.exp((y - yOffset)
                        /
                        metersPerDegree
                        * degreeInRadians))
                - 90.0;
    }

    /**
     * Returns the bearing from LatLng 'from' to LatLng 'to' in degrees (0~360),
     * or 0 if either of them is null.
     */
    public static float bearingBetween(LatLng from, LatLng to) {
        if (from != null && to != null) {
            // computeDistanceAndBearing fills index 1 with the initial bearing shifted into 0~360.
            float[] results = new float[10];
            computeDistanceAndBearing(from.latitude,
                    from.longitude, to.latitude, to.longitude, results);
            /**
             * Results.length is always >1. See documentation of
             * computeDistanceAndBearing()
             */
            return results[1];
        } else {
            return 0;
        }
    }

    /**
     * 经纬度转换成墨卡托平面坐标
     */
    public static Point latLngToPixel(LatLng loglaAddress) {
        if (loglaAddress != null) {
            // The offsets added inside lonToX/latToY are removed again, so lat 0, lng 0 maps to
            // (0, 0); null throws IllegalArgumentException.
            return new Point(removeXOffset(ProjectionUtil.lonToX(loglaAddress.longitude)),
                    removeYOffset(ProjectionUtil.latToY(loglaAddress.latitude)));
        }
        throw new IllegalArgumentException("point is null");
    }

    /**
     * 获取两点间距离，单位米
     */
    public static float distanceBetween(@NonNull LatLng from, @NonNull LatLng to) {
        double distance = haversineDistance(from.latitude, from.longitude, to.latitude, to.longitude);
        return (float) distance;
    }

    /**
     * 计算两点间的大圆距离，单位米
     */
    public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        // r is in kilometres, so the result is multiplied by 1000 at the end to give metres.
        final double r = 6371; // km
        double dLat = toRadians(lat2 - lat1);
        double dLon = toRadians(lon2 - lon1);
        double rlat1 = toRadians(lat1);
        double rlat2 = toRadians(lat2);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(rlat1) * Math.cos(rlat2);
        // c is the central angle in radians; one degree of latitude gives about 111.19 km.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = r * c;
        return d * 1000;
    }

    public static double toRadians(double angle) {
        return (Math.PI * angle) / 180.0;
    }

    /**
     * latlon 转成世界坐标
     */
    public static DoublePoint toWorldPoint(LatLng latlon) {
        // 2^28 units span 360° of longitude; x starts at lng −180 and y grows toward lower
        // latitudes. Example: lat 0, lng 0 maps to (2^27, 2^27).
        final double MAX_WIDTH_DECIMAL = 1 << 28;
        final double y1 = Math.log(Math.tan((90.0 + latlon.latitude) * ProjectionUtil.piOver360))
                / (ProjectionUtil.degreeInRadians);
        DoublePoint result = new DoublePoint();
        result.x = (latlon.longitude + 180.0) / 360.0 * MAX_WIDTH_DECIMAL;
        result.y = (180.0 - y1) / 360.0 * MAX_WIDTH_DECIMAL;
        return result;
    }

    /**
     * 求两点间的世界点距离 xy差的平方和 再开方
     */
    public static double worldDistance(LatLng start, LatLng end) {
        DoublePoint w1 = toWorldPoint(start);
        DoublePoint w2 = toWorldPoint(end);
        // The distance is in world units, not metres.
        return Math.sqrt(Math.pow((w1.x - w2.x), 2) + Math.pow((w1.y - w2.y), 2));
    }

    public static long parseLongOrDefault(String value) {

        // Null, empty and unparsable input all return -1, the same value an input of "-1" parses
        // to.
        if (TextUtils.isEmpty(value)) {
            return -1;
        }

        try {
            return Long.parseLong(value);
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 计算两点间距离和方位角，方位角范围为0~360度
     */
    public static void computeDistanceAndBearing(double lat1,
                                                 double lng1, double lat2, double lng2, float[] results) {
        // Location.distanceBetween writes into results, so at least one slot is required.
        if (results == null || results.length < 1) {
            throw new IllegalArgumentException("results is null or has length < 1");
        }
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        if (results.length > 1) {
            // A negative bearing from Location gets 360 added so it ends up in 0~360.
            if (results[1] < 0) {
                results[1] += 360;
            }
        }
        // Location's distance is overwritten with the spherical haversine figure, keeping it
        // consistent with haversineDistance.
        results[0] = (float) haversineDistance(lat1, lng1, lat2, lng2);
    }

    /**
     * 将世界坐标转成经纬度
     */
    public static LatLng fromWorldPoint(DoublePoint point) {

        final int MAX = 1 << 28;
        // Reverses toWorldPoint: y is turned back into degrees of Mercator height, and
        // atan(exp(y·π/180))/(π/360) − 90 undoes the tan((90+lat)·π/360) step.
        final double y = 180.0 - point.y * 360.0 / MAX;
        final double lng = point.x * 360.0 / MAX - 180.0;
        final double lat = Math.atan(Math.exp(y * degreeInRadians)) / piOver360 - 90.0;
        return new LatLng(lat, lng);
    }

    /**
     * 由x y 坐标创建一个GeoPoint
     */
    public static GeoPoint createGeoPoint(int x, int y) {
        GeoPoint point = new GeoPoint();
        ProjectionUtil.fillGeoPoint(x, y, point);
        return point;
    }

    /**
     * 把x y 进行相关的类型转换，作为地图投影的点
     *
     * @param x        x
     * @param y        y
     * @param geoPoint geopoint
     */
    public static void fillGeoPoint(int x, int y, GeoPoint geoPoint) {
        // x and y are taken as offset-free values like those from latLngToPixel, so the offsets
        // are added back before inverting the projection.
        int addXOffSet = ProjectionUtil.addXOffset(x);
        int addYOffSet = ProjectionUtil.addYOffset(y);

        double yLat = ProjectionUtil.yToLatitude(addYOffSet);
        double xLotE6 = ProjectionUtil.xToLongitude(addXOffSet);
        // Degrees are scaled by 1e6 and truncated to whole microdegrees for the E6 setters.
        int yLatE6 = (int) (yLat * 1E6);
        int xLotE6Scl = (int) (xLotE6 * 1E6);
        geoPoint.setLatitudeE6(yLatE6);
        geoPoint.setLongitudeE6(xLotE6Scl);
    }

    /**
     * GeoPoint 转换成墨卡托平面坐标
     */
    public static Point geoPointToPixel(GeoPoint geoPoint) {
        if (geoPoint != null) {
            // E6 values are divided back to degrees, then follow the same path as latLngToPixel.
            return new Point(removeXOffset(ProjectionUtil.lonToX(geoPoint.getLongitudeE6() / 1E6)),
                    removeYOffset(ProjectionUtil.latToY(geoPoint.getLatitudeE6() / 1E6)));
        }
        throw new IllegalArgumentException("point is null");
    }

    /**
     * 通过两点的经纬度 来计算 地球上的大圆距离
     */
    public static double greatCircleDistance(LatLng start, LatLng end) {
        return haversineDistance(start.latitude, start.longitude, end.latitude, end.longitude);
    }
}

/*
 * Classifies a longitude/latitude point as outside China and measures short distances in metres.
 * isOutOfChina is true when the point lies outside a fixed rectangle, inside the island polygons,
 * or inside the Japan polygon. Both polygon tests share one ray-casting routine over vertex lists
 * built in the static blocks. calcOffset and calcDistance use a planar approximation whose radius
 * depends on latitude. The null-tolerant wrappers at the end feed Location and OSLocationWrapper
 * points into isOutOfChina.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 坐标范围判断及距离计算工具
 */
public class EvilTransform {
    public static int count;

    public static boolean isOutOfChina(double lon, double lat) {
        return isOutsideChinaBox(lon, lat) || isInIslandRegions(lon, lat) || isInJapan(lon, lat);
    }
    public static boolean isOutsideChinaBox(double lon, double lat) {
        // Example: a longitude of 140.0 exceeds 137.8347, so the point counts as outside whatever
        // its latitude.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }
    
    static public boolean isInIslandRegions(double lon, double lat) {
        return isInPolygons(lon, lat, islandRegions);
    }
    
    static public boolean isInJapan(double lon, double lat) {
        return isInPolygons(lon, lat, japanRegions);
    }
    
    /**
     * Vertices are ordered (longitude, latitude) pairs, and the last vertex connects back to the
     * first. The lists are public and mutable, so any addition changes results for every caller.
     */
    static public List<Pair<Double, Double>> taiwanPolygon = new ArrayList<>();
    static public List<Pair<Double, Double>> kinmenPolygon = new ArrayList<>();
    
    /**
     * 岛屿区域数组
     */
    static public List<List<Pair<Double, Double>>> islandRegions = new ArrayList<>();
    
    static {
        // 台湾岛
        taiwanPolygon.add(new Pair<>(121.600456, 25.522615));
        taiwanPolygon.add(new Pair<>(122.424431, 24.866503));
        taiwanPolygon.add(new Pair<>(121.336784, 21.053744));
        taiwanPolygon.add(new Pair<>(119.425163, 23.684774));
        
        // 金门岛
        kinmenPolygon.add(new Pair<>(118.187034, 24.435898));
        kinmenPolygon.add(new Pair<>(118.436286, 24.547123));
        kinmenPolygon.add(new Pair<>(118.520744, 24.426520));
        kinmenPolygon.add(new Pair<>(118.254325, 24.362735));
        
        islandRegions.add(taiwanPolygon);
        islandRegions.add(kinmenPolygon);
    }
    
    static public List<Pair<Double, Double>> japanPolygon = new ArrayList<>();
    static public List<List<Pair<Double, Double>>> japanRegions = new ArrayList<>();
    
    static {
        japanPolygon.add(new Pair<>(140.522690, 45.644768));
        japanPolygon.add(new Pair<>(149.179916, 45.644768));
        japanPolygon.add(new Pair<>(144.785385, 35.817813));
        japanPolygon.add(new Pair<>(130.634995, 29.343875));
        japanPolygon.add(new Pair<>(127.470932, 32.768800));
        japanRegions.add(japanPolygon);
    }
    
    /**
     * Casts a ray due north from the point and counts edge crossings; an odd count means inside.
     * Crossings from all polygons go into one set, so parity is taken over their union, and a
     * crossing found twice at the same coordinates, as when the ray passes through a shared
     * vertex, counts once. An empty polygon list gives false.
     */
    static public boolean isInPolygons(double lon, double lat, List<List<Pair<Double, Double>>> polygons) {
        
        Set<Pair<Double, Double>> intersectPoints = new HashSet<>();
        
        for (List<Pair<Double, Double>> polygon : polygons) {
            int num = polygon.size();
            for (int i = 0; i < num; i++) {
                // Wrapping i back to 0 makes the loop also test the closing edge from the last
                // vertex to the first.
                int j = i == num - 1 ? 0 : i + 1;
                
                // xi and yi come from vertex j, and xj and yj from vertex i; the interpolation
                // below always uses each pair together.
                double xi = polygon.get(j).first;
                double xj = polygon.get(i).first;
                double yi = polygon.get(j).second;
                double yj = polygon.get(i).second;
                
                // 点的纬度不低于边的两个端点时，向北的射线不会穿过该边
                if (lat >= yi && lat >= yj) continue;
                
                // 经度不在边两端点的经度之间时，射线不会穿过该边
                if ((xi - lon) * (lon - xj) < 0) continue;
                
                // 两点经度相同，跳过
                if (Math.abs(xi - xj) < 1e-7f) continue;
                
                // 射线所在经度处该边的纬度插值
                double yIntersect = ((lon - xj) * yi + (xi - lon) * yj) / (xi - xj);
                
                // A crossing counts only if it lies north of the point and its latitude falls
                // between the edge's endpoints.
                if ((yIntersect > lat) && ((yi - yIntersect) * (yIntersect - yj) >= 0)) {
                    intersectPoints.add(new Pair<>(lon, yIntersect));
                }
            }
        }
        
        // Example: for (121.0, 26.0) against the Taiwan polygon, every vertex latitude is below
        // 26.0, so each edge is skipped, the set stays empty and the result is false.
        return intersectPoints.size() % 2 == 1;
    }
    
    /**
     * Sums a quadratic polynomial in lon and lat, a square-root term in lon, and sine terms of lon
     * and lat, using the class's PI.
     */
    public static double transformLatitude(double lon, double lat) {
        double ret = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1 * lon * lat + 0.2 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }
    
    public static double transformLongitude(double lon, double lat) {
        double ret = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * PI) + 20.0 * Math.sin(2.0 * lon * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lon * PI) + 40.0 * Math.sin(lon / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lon / 12.0 * PI) + 300.0 * Math.sin(lon / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
    
    public static final double PI = 3.1415926535897932384626;
    public static final double SEMI_MAJOR_AXIS = 6378245.0;
    public static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;
    
    
    /**
     * 计算两点之间的经向、纬向距离（米）
     *
     * @return {经向距离, 纬向距离}
     */
    public static double[] calcOffset(double wgsLng, double wgsLat, double gcjLng, double gcjLat) {
        double wgsLatRad = wgsLat * PI / 180.0;
        // The radius falls linearly with latitude, from 6378137 m at latitude 0 to 6356725 m at
        // latitude 90.
        double radius = 21412.0 * (90.0 - wgsLat) / 90.0 + 6356725.0;
        // The east–west difference is scaled by the cosine of the first point's latitude. Example:
        // at latitude 0, a one-degree longitude difference gives about 111319 m.
        double lngOffset = (gcjLng * PI / 180.0 - wgsLng * PI / 180.0) * (Math.cos(wgsLatRad) * radius);
        double latOffset = (gcjLat * PI / 180.0 - wgsLatRad) * radius;
        return new double[]{lngOffset, latOffset};
    }
    
    
    /**
     * Uses the same planar offsets as calcOffset, taken around the source latitude, and returns
     * their Euclidean length.
     */
    public static double calcDistance(double sourceLongitude, double sourceLatitude, double destinationLongitude, double destinationLatitude) {
        double sourceLatRad = sourceLatitude * PI / 180.0;
        double radius = 21412.0 * (90.0 - sourceLatitude) / 90.0 + 6356725.0;
        double dx = (destinationLongitude * PI / 180.0 - sourceLongitude * PI / 180.0) * (Math.cos(sourceLatRad) * radius);
        double dy = (destinationLatitude * PI / 180.0 - sourceLatRad) * radius;
        return Math.sqrt(dx * dx + dy * dy);
    }
    
    
    /**
     * 判断原始定位点是否在中国境外（包括台湾、金门及日本区域）
     *
     * @param location 原始定位点
     */
    public static boolean isLocationOutOfChina(Location location) {
        // A null location is reported as not outside China.
        if (location == null) {
            return false;
        }
        return isOutOfChina(location.getLongitude(), location.getLatitude());
    }
    
    public static boolean isWrapperOutOfChina(OSLocationWrapper wrapper) {
        if (wrapper == null) {
            return false;
        }
        return isLocationOutOfChina(wrapper.getOsLocation());
    }
}

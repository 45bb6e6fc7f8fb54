// Stand-in for the map SDK's projection: converts between coordinates and screen points with Web Mercator math around the map's camera (rotation and tilt are not drawn by the stand-in, so they are left out).
package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

public class Projection {
    private static final double TILE = 256.0;
    private final DidiMap map;

    Projection(DidiMap map) {
        this.map = map;
    }

    /** Screen point of a coordinate. */
    public Point toScreenLocation(LatLng latLng) {
        double scale = TILE * Math.pow(2, map.zoom);
        double[] world = world(latLng);
        double[] center = world(map.target);
        double x = (world[0] - center[0]) * scale + map.getWidth() / 2.0;
        double y = (world[1] - center[1]) * scale + map.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** Coordinate under a screen point. */
    public LatLng fromScreenLocation(Point point) {
        double scale = TILE * Math.pow(2, map.zoom);
        double[] center = world(map.target);
        double wx = center[0] + (point.x - map.getWidth() / 2.0) / scale;
        double wy = center[1] + (point.y - map.getHeight() / 2.0) / scale;
        double lng = wx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }

    /** Position on the unit square of the world (0..1 east and south). */
    static double[] world(LatLng latLng) {
        double x = (latLng.longitude + 180.0) / 360.0;
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latLng.latitude))));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[] {x, y};
    }
}

/*
 * Route built only from a list of LatLng points: the start point, the end point and a
 * straight-line distance text come from the first and last points, while the other Route queries
 * return fixed empty strings, zeros, nulls or an empty array.
 */
package map.route;

import com.didi.common.map.model.LatLng;

import app.walk.WalkUtils;
import nav.model.MatchedPoint;
import nav.model.Route;

import java.util.List;

public class SimpleRoute implements Route {
    public List<LatLng> points; //经纬度坐标列表

    public SimpleRoute(List<LatLng> points) {
        this.points = points;
    }

    @Override
    public String getRouteId() {
        return "";
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // Both branches yield points itself, so a null list is returned as null.
        return points == null ? null : points;
    }

    @Override
    public int getTime() {
        return 0;
    }

    @Override
    public List<MatchedPoint> getWayPoints() {
        return null;
    }

    @Override
    public LatLng getStartPoint() {
        // Fewer than two points counts as no route, so a single-point list gives null here rather
        // than that point.
        return (points == null || points.size() < 2) ? null : points.get(0);
    }

    @Override
    public LatLng getEndPoint() {
        return (points == null || points.size() < 2) ? null : points.get(points.size() - 1);
    }

    @Override
    public List<String> getRouteLabels() {
        return null;
    }

    @Override
    public com.didi.common.map.model.LineOptions.SegmentStyle[] getSegmentStyles() {
        // Returns an empty array rather than null, so callers can iterate without a null check.
        return new com.didi.common.map.model.LineOptions.SegmentStyle[0];
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public String getDistanceText() {
        if (points != null && points.size() >= 2) {
            // Measures only between the first and last points, ignoring intermediate ones, and the
            // int cast truncates, e.g. 12.7 becomes 12.
            int distance = (int) WalkUtils.instance.distance(points.get(0), points.get(points.size() - 1));
            // A truncated distance of 0 yields empty text, the same as a route with too few
            // points.
            return distance > 0 ? String.valueOf(distance) : "";
        }
        return "";
    }

    @Override
    public int getSegmentTime(int i) {
        return 0;
    }

    @Override
    public String getDurationText() {
        return "";
    }

    @Override
    public List<Integer> getPointTypes() {
        return null;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public List<LatLng> getDetailPoints() {
        return null;
    }
}

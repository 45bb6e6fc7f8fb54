/*
 * calculateTraffic builds a TrafficResult from a route and its traffic items and remembers that
 * route. locateIndex searches only the remembered route, so it needs an earlier successful
 * calculateTraffic with the same route id. computeShapeOffsetValue passes indexes through
 * unchanged because results carry the route's own points.
 */
package lane;

import com.didi.map.outer.model.LatLng;

import app.guidance.Route;
import traffic.LineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays traffic items onto a route: for each item its status and point range, with the route's
 * points, so the listener can colour the route line.
 */
public class LaneType {
    /** Traffic of one route: the status of each item and its start/end point indexes. */
    public static class TrafficResult {
        public String routeId;
        public ArrayList<LatLng> points;
        public ArrayList<Integer> linkIds;
        /**
         * Two entries per kept item, start then end, so the k-th status in linkIds has its range
         * at 2k and 2k+1.
         */
        public ArrayList<Integer> linkPoints;
    }

    private Route route;

    public TrafficResult calculateTraffic(Route route, List<LineItem> items) {
        // Null inputs or an empty route give null and leave the remembered route as it was.
        if (route == null || items == null || route.pathPoints.isEmpty()) {
            return null;
        }
        this.route = route;
        int last = route.pathPoints.size() - 1;
        TrafficResult result = new TrafficResult();
        result.routeId = route.getRouteId();
        result.points = new ArrayList<>(route.pathPoints);
        result.linkIds = new ArrayList<>();
        result.linkPoints = new ArrayList<>();
        for (LineItem item : items) {
            // Skips null items and bad ranges: with 10 points last is 9, so 4..12 and 6..3 are
            // dropped while 9..9 is kept.
            if (item == null || item.startIndex > item.endIndex || item.endIndex > last) {
                continue;
            }
            result.linkIds.add(item.status);
            result.linkPoints.add(item.startIndex);
            result.linkPoints.add(item.endIndex);
        }
        return result;
    }

    /** The route's own points are used, so a point index stays the same index. */
    public int computeShapeOffsetValue(int index) {
        return index;
    }

    /** Index of the route point nearest to the position, searched from the current index on. */
    public int locateIndex(String routeId, int currentIndex, LatLng position) {
        // A different or missing route id returns the given index unchanged.
        if (route == null || position == null || routeId == null || !routeId.equals(route.getRouteId())) {
            return currentIndex;
        }
        int best = currentIndex;
        double bestDistance = Double.MAX_VALUE;
        // A negative index starts at 0; points behind the current index are never searched.
        for (int i = Math.max(0, currentIndex); i < route.pathPoints.size(); i++) {
            LatLng p = route.pathPoints.get(i);
            // Squared difference in degrees with no square root: enough to rank points, since
            // squaring keeps their order.
            double d = (p.latitude - position.latitude) * (p.latitude - position.latitude)
                    + (p.longitude - position.longitude) * (p.longitude - position.longitude);
            // Strict less-than keeps the earliest point on a tie; an index past the end skips the
            // loop and is returned as is.
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}

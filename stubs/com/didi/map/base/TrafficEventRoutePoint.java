// Stand-in for the map SDK's traffic event on a route: which route and event, its kind, where it is and its place along the route.
package com.didi.map.base;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TrafficEventRoutePoint {
    public long routeId;
    public long eventId;
    public int mSubId;
    public int mType;
    public LatLng pos;
    public int coorIdx;
    public double shapeOffset;

    /**
     * The events of the route that lie ahead of the given route position. The element type the
     * callers expect (app.traffic.TrafficEventPoint) belongs to another package set, so the list is
     * raw and holds these route points.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List filterTrafficEventPoints(List<TrafficEventRoutePoint> points, long routeId, int index,
            double offset) {
        List ahead = new ArrayList();
        for (TrafficEventRoutePoint point : points) {
            if (point.routeId == routeId
                    && (point.coorIdx > index || point.coorIdx == index && point.shapeOffset >= offset)) {
                ahead.add(point);
            }
        }
        return ahead;
    }
}

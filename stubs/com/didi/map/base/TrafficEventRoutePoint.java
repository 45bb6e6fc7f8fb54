// Stand-in for the map SDK's traffic event on a route: which route and event, its kind, where it is and its place along the route.
package com.didi.map.base;

import com.didi.map.outer.model.LatLng;

import app.traffic.TrafficEventPoint;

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

    /** The events of the route that lie ahead of the given route position. */
    public static List<TrafficEventPoint> filterTrafficEventPoints(List<TrafficEventRoutePoint> points, long routeId,
            int index, double offset) {
        List<TrafficEventPoint> ahead = new ArrayList<>();
        for (TrafficEventRoutePoint point : points) {
            if (point.routeId == routeId
                    && (point.coorIdx > index || point.coorIdx == index && point.shapeOffset >= offset)) {
                ahead.add(new TrafficEventPoint(point));
            }
        }
        return ahead;
    }
}

// Stand-in for the map router SDK's stage route: the route's start and end points, its stops and its route points.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteBase {

    /** A point of the route with its POI. */
    public static class Point {
        public LatLng latLng;
        public String poiName;
        public String poiUid;

        public Point(LatLng latLng, String poiName, String poiUid) {
            this.latLng = latLng;
            this.poiName = poiName;
            this.poiUid = poiUid;
        }
    }

    public final Point startPoint;
    public final Point endPoint;
    public final List<RouteStop> stops = new ArrayList<>();

    public RouteBase(Point startPoint, Point endPoint, List<RouteStop> stops) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        if (stops != null) {
            this.stops.addAll(stops);
        }
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public List<RouteStop> getStops() {
        return stops;
    }

    /** Start, stops in order, end (the points that are set). */
    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null && startPoint.latLng != null) {
            points.add(startPoint.latLng);
        }
        for (RouteStop stop : stops) {
            if (stop.location != null) {
                points.add(stop.location);
            }
        }
        if (endPoint != null && endPoint.latLng != null) {
            points.add(endPoint.latLng);
        }
        return points;
    }
}

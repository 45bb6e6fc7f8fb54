// Stand-in for the map SDK's route line: a Polyline drawn for a route, with its route id and click listener.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class RoutePolyline extends Polyline {
    private final long routeId;
    private DidiMap.OnRoutePolylineClickListener routeClickListener;

    public RoutePolyline(DidiMap map, PolylineOptions options, long routeId) {
        super(map, options);
        this.routeId = routeId;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setOnRoutePolylineClickListener(DidiMap.OnRoutePolylineClickListener listener) {
        this.routeClickListener = listener;
    }
}

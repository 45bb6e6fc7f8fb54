// Stand-in for the map SDK's route line: a Polyline drawn for a route.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class RoutePolyline extends Polyline {
    public RoutePolyline(DidiMap map, PolylineOptions options) {
        super(map, options);
    }
}

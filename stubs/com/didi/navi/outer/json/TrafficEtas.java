// Stand-in for the navigation SDK's traffic ETA update: per route, the remaining times of its segments.
package com.didi.navi.outer.json;

import java.util.List;

public class TrafficEtas {

    public static class RouteEtas {
        public long routeId;
        public List<Integer> etas;
    }
}

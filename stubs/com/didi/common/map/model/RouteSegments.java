// Stand-in for the vendor-neutral map layer's route segments: one Segment per stretch of a route.
package com.didi.common.map.model;

public class RouteSegments {

    /** One stretch of a route. */
    public static class Segment {
    }
}

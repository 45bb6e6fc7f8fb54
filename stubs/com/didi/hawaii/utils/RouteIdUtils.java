// Stand-in for the map SDK's route id helper: a route id given as text, as the number the map keys routes by.
package com.didi.hawaii.utils;

public class RouteIdUtils {
    /** The id as a number, or 0 when it is empty or not a number. */
    public static long parseRouteId(String routeId) {
        return IdUtils.parseId(routeId);
    }
}

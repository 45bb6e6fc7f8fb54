// Stand-in for the navigation engine's junction-view (enlarge) calculator: its callback types and a straight-line distance between two route positions (the native route geometry is not available).
package com.didi.hawiinav.core.engine.car;

import com.didi.map.outer.model.LatLng;

public class EnlargeCalculator {
    private static final double EARTH_RADIUS = 6378137.0;

    public static class State {
    }

    public static class Result {
    }

    public static class EnlargeResult {
    }

    /** The engine's state with the reason for leaving the route. */
    public static class EnlargeState {
        public int reason;
    }

    /** The reason the car left the route. */
    public static class RouteOffInfo {
        public int reason;
    }

    /**
     * Distance in metres between two route positions (segment index, offset into it and the matched
     * point), written to result[0].
     */
    public void computeDistance(int fromSegment, double fromOffset, LatLng fromPoint, int toSegment, double toOffset,
            LatLng toPoint, int[] result) {
        double lat1 = Math.toRadians(fromPoint.latitude);
        double lat2 = Math.toRadians(toPoint.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(toPoint.longitude - fromPoint.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        result[0] = (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
    }
}

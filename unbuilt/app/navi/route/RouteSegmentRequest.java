/*
 * Route request that adds a segment index, defaulting to 0, to the parameters held by
 * `RoutePlanParam`. Its two constructors forward their arguments unchanged to `RoutePlanParam`,
 * one with a device fingerprint and one without. The index is set afterwards through
 * `setSegmentIndex`.
 */
package app.navi.route;

import java.util.List;

import app.guidance.Waypoint;

import navi.car.host.NavigationState;

public class RouteSegmentRequest extends RoutePlanParam {

    /**
     * Neither constructor touches this, so it reads 0 until `setSegmentIndex` or a direct
     * assignment changes it.
     */
    public int segmentIndex = 0;

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

  

    public RouteSegmentRequest(Waypoint start, Waypoint end, int requestId, boolean reverseFlag,
                               boolean noHighway, int planType,
                               String uid, float heading, String routeStrategy, String args,
                               int carType, boolean needTraffic,
                               List<NavigationState> states) {
        // Forwards all thirteen arguments in the same order, and the segment index is not part of
        // construction.
        super(start, end, requestId, reverseFlag, noHighway, planType,
                uid,
                heading,
                routeStrategy,
                args, carType, needTraffic, states);
    }

    public RouteSegmentRequest(Waypoint start, Waypoint end, int requestId, boolean reverseFlag,
                               boolean noHighway, int planType,
                               String uid, float heading, String routeStrategy, String args,
                               int carType, boolean needTraffic,
                               List<NavigationState> states,
                               String deviceFingerprint) {
        // Same as the shorter form, with `deviceFingerprint` passed through as the last argument.
        super(start, end, requestId, reverseFlag, noHighway, planType,
                uid,
                heading,
                routeStrategy,
                args, carType, needTraffic, states, deviceFingerprint);
    }
}

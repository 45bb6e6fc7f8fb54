/*
 * Adds one attach-result field to the plan parameters. All other values go unchanged to the
 * DetectCallback constructor. buildUrl is inherited, so the attach result never enters the query
 * string.
 */
package app.navi.route;

import java.util.List;

import app.guidance.RoutePoint;
import app.navigation.AttachResult;
import section.RouteSectionPoint;

/**
 * Plan parameters that also carry where the car is attached to the current route; the planner hands
 * it on with the location of the request.
 */
public class ExtendedRoutePlanParam extends DetectCallback {
    /**
     * Public and not final, so it can be replaced after construction.
     */
    public AttachResult extraConfig;

    public ExtendedRoutePlanParam(RoutePoint origin, RoutePoint endPoint, int searchMode, boolean traffic,
                                  boolean highwayAvoid, int tunnelStatus, String port, float bearing, String name,
                                  String targetRouteId, int passedIndex, boolean routePlanningTab,
                                  List<RouteSectionPoint> points, String routeScene, AttachResult extraConfig) {
        super(origin, endPoint, searchMode, traffic, highwayAvoid, tunnelStatus, port, bearing, name,
                targetRouteId, passedIndex, routePlanningTab, points, routeScene);
        this.extraConfig = extraConfig;
    }
}

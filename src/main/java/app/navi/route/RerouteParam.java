/*
 * Extends the plan parameters with a second route flag and a segment index. Both are set after
 * construction and stay zero until then. They are appended to the inherited query.
 */
package app.navi.route;

import java.util.List;

import app.guidance.RoutePoint;
import section.RouteSectionPoint;

/**
 * Plan parameters of a reroute: also the current route's second flag and the segment the car is on.
 */
public class RerouteParam extends DetectCallback {
    public int routeFlag2;
    public int segmentIndex;

    public RerouteParam(RoutePoint origin, RoutePoint endPoint, int searchMode, boolean traffic,
                        boolean highwayAvoid, int tunnelStatus, String port, float bearing, String name,
                        String targetRouteId, int passedIndex, boolean routePlanningTab,
                        List<RouteSectionPoint> points, String routeScene) {
        super(origin, endPoint, searchMode, traffic, highwayAvoid, tunnelStatus, port, bearing, name,
                targetRouteId, passedIndex, routePlanningTab, points, routeScene);
    }

    public void setRouteFlag2(int routeFlag2) {
        this.routeFlag2 = routeFlag2;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    @Override
    public String buildUrl(boolean isNeedTraffic, int routeFlag, com.didi.navi.outer.json.DriverRouteParamReq req) {
        String url = super.buildUrl(isNeedTraffic, routeFlag, req);
        // The two values follow the base query, and a null base stays null. Unset fields go out as
        // zero, giving ...&routeflag2=0&segindex=0.
        return url == null ? null : url + "&routeflag2=" + routeFlag2 + "&segindex=" + segmentIndex;
    }
}

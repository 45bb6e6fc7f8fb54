/*
 * Collects the inputs of one route plan. The constructor sets them in final public fields; history
 * locations, search type and speed are set afterwards. buildUrl turns the plan into the route
 * engine's query string. It needs both end positions, writes start, end and pass points as
 * longitude,latitude pairs, adds the reroute target only when a target route id is given, and
 * appends the order id from the request. RerouteParam and ExtendedRoutePlanParam extend this
 * class, and RerouteParam adds its own tail to the query.
 */
package app.navi.route;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.ArrayList;
import java.util.List;

import app.guidance.RoutePoint;
import app.navigation.GpsLocation;
import section.RouteSectionPoint;

/**
 * Parameters of one route plan (first plan or reroute): start and end, the car's heading, speed and
 * location accuracy, the via points and the options the route engine's query carries.
 */
public class DetectCallback {
    public final RoutePoint origin;
    public final RoutePoint endPoint;
    public final int searchMode;
    public final boolean traffic;
    public final boolean highwayAvoid;
    public final int tunnelStatus;
    public final String port;
    public final float bearing;
    /** The route the car is on (its id), empty for a first plan. */
    public final String name;
    public final String targetRouteId;
    public final int passedIndex;
    public final boolean routePlanningTab;
    public final List<RouteSectionPoint> points;
    public final String routeScene;
    /**
     * Final and created empty, so callers add to this list rather than replace it.
     */
    public final List<LatLng> pathPoints = new ArrayList<>();
    /**
     * Not final and null until a caller assigns it.
     */
    public List<GpsLocation> historyLocations;
    private int searchType;
    private float speed;

    public DetectCallback(RoutePoint origin, RoutePoint endPoint, int searchMode, boolean traffic,
                          boolean highwayAvoid, int tunnelStatus, String port, float bearing, String name,
                          String targetRouteId, int passedIndex, boolean routePlanningTab,
                          List<RouteSectionPoint> points, String routeScene) {
        this.origin = origin;
        this.endPoint = endPoint;
        this.searchMode = searchMode;
        this.traffic = traffic;
        this.highwayAvoid = highwayAvoid;
        this.tunnelStatus = tunnelStatus;
        this.port = port;
        this.bearing = bearing;
        this.name = name;
        this.targetRouteId = targetRouteId;
        this.passedIndex = passedIndex;
        this.routePlanningTab = routePlanningTab;
        this.points = points;
        this.routeScene = routeScene;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /** The search type, which the planner sets from the location's accuracy. */
    public int getType() {
        return searchType;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * The route engine's query for this plan, or null without a start or end point.
     * routeFlag is sent as its magnitude (rt).
     */
    public String buildUrl(boolean isNeedTraffic, int routeFlag, DriverRouteParamReq req) {
        // A missing endpoint or position returns null, and RerouteParam passes that null on
        // unchanged.
        if (origin == null || origin.position == null || endPoint == null || endPoint.position == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("?fm=1");
        // Both -3 and 3 give rt=3.
        sb.append("&rt=").append(Math.abs(routeFlag));
        // Longitude comes first, as in start=116.3,39.9.
        sb.append("&start=").append(origin.position.longitude).append(',').append(origin.position.latitude);
        sb.append("&end=").append(endPoint.position.longitude).append(',').append(endPoint.position.latitude);
        sb.append("&mode=").append(searchMode);
        // Traffic is on when either the call asks for it or the plan's own flag is set.
        sb.append("&traffic=").append(isNeedTraffic || traffic ? 1 : 0);
        sb.append("&nohighway=").append(highwayAvoid ? 1 : 0);
        // Entries that are null or lack a position are skipped. sep puts semicolons only between
        // points actually written. If every entry is skipped, the query ends with an empty pass=
        // value.
        if (points != null && !points.isEmpty()) {
            sb.append("&pass=");
            String sep = "";
            for (RouteSectionPoint p : points) {
                if (p != null && p.routePoint != null && p.routePoint.position != null) {
                    sb.append(sep).append(p.routePoint.position.longitude).append(',').append(p.routePoint.position.latitude);
                    sep = ";";
                }
            }
        }
        // passedindex is sent only together with a non-empty targetrouteid; an empty string counts
        // as no target.
        if (targetRouteId != null && targetRouteId.length() > 0) {
            sb.append("&targetrouteid=").append(targetRouteId).append("&passedindex=").append(passedIndex);
        }
        // An empty routeScene is still sent as scene= with no value; only null leaves it out.
        if (routeScene != null) {
            sb.append("&scene=").append(routeScene);
        }
        // The order id is added only when both the request and its orderId are present.
        if (req != null && req.orderId != null) {
            sb.append("&oid=").append(req.orderId);
        }
        return sb.toString();
    }
}

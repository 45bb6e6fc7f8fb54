/*
 * Null-tolerant wrapper around a Route: each getter forwards to the wrapped route when one is set
 * and otherwise returns a fallback, null for objects, false for booleans and 0 for ints. The route
 * field is public and can be replaced or set to null at any time; every getter checks it again on
 * each call.
 */
package nav.model;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.RouteSegments.Segment;

import java.util.List;

public class RouteWrapper {
    /**
     * May be null; the constructor accepts null and each getter below handles that case.
     */
    public Route route;

    public RouteWrapper(Route route) {
        this.route = route;
    }

    public String getRouteId() {
        return null == this.route ? null : this.route.getRouteId();
    }

    public String getRouteName() {
        return null == this.route ? null : this.route.getRouteName();
    }

    public String getRouteSummary() {
        return null == this.route ? null : this.route.getRouteSummary();
    }

    public boolean isCompleted() {
        // Returns false instead of throwing when no route is set, so an absent route looks the
        // same as an incomplete one.
        return null == this.route ? false : this.route.isCompleted();
    }

    public List<MatchedPoint> getWayPoints() {
        return null == this.route ? null : this.route.getWayPoints();
    }

    public LatLng getStartPoint() {
        return null == this.route ? null : this.route.getStartPoint();
    }

    public LatLng getEndPoint() {
        return null == this.route ? null : this.route.getEndPoint();
    }

    public int getTime() {
        // Yields 0 for a missing route, which cannot be told apart from a zero-time route; check
        // getRoute() for null when the difference matters.
        return null == this.route ? 0 : this.route.getTime();
    }

    public int getDistance() {
        return null == this.route ? 0 : this.route.getDistance();
    }

    public int getSegmentTime(int segmentIndex) {
        // segmentIndex is passed through unchecked, so range handling is left to the Route
        // implementation; with no route, any index gives 0.
        return null == this.route ? 0 : this.route.getSegmentTime(segmentIndex);
    }

    public List<String> getRouteLabels() {
        return null == this.route ? null : this.route.getRouteLabels();
    }

    public List<Integer> getPointTypes() {
        return null == this.route ? null : this.route.getPointTypes();
    }

    public Segment[] getSegments() {
        return null == this.route ? null : this.route.getSegments();
    }

    public List<LatLng> getRoutePoints() {
        return null == this.route ? null : this.route.getRoutePoints();
    }

    public List<LatLng> getDetailPoints() {
        return null == this.route ? null : this.route.getDetailPoints();
    }

    public boolean isTrafficAware() {
        return null == this.route ? false : this.route.isTrafficAware();
    }

    public Route getRoute() {
        // Unlike the other getters, this one returns the raw field, which may be null.
        return this.route;
    }
}

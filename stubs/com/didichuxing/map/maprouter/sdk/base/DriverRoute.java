// Stand-in for the map router SDK's driver route: a stage route that keeps the guidance progress, the route index and the stops' pass state.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.navi.core.model.NavSpeedInfo;

import java.util.List;

public class DriverRoute extends RouteBase {
    public final String routeModel;
    public int index;
    public int segmentIndex;
    public int restDistance = -1;
    public int restTime = -1;
    public NavSpeedInfo speedInfo;
    public boolean navigating;

    public DriverRoute(Point startPoint, Point endPoint, List<RouteStop> stops, String routeModel) {
        super(startPoint, endPoint, stops);
        this.routeModel = routeModel;
    }

    public String getRouteModel() {
        return routeModel;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void updateSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void updateProgress(int restDistance, int restTime) {
        this.restDistance = restDistance;
        this.restTime = restTime;
    }

    public void updateSpeed(NavSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    /** A route with stops is a pass-way route. */
    public boolean isPassWay() {
        return !stops.isEmpty();
    }

    public void setPassPointVerified(RouteStop stop, boolean verified) {
        if (stop != null) {
            stop.verified = verified;
        }
    }

    public void markPassed(RouteStop stop) {
        if (stop != null) {
            stop.passed = true;
        }
    }

    /** Full navigation has started on this route. */
    public void finishNav() {
        navigating = true;
    }

    public void stopNav() {
        navigating = false;
    }
}

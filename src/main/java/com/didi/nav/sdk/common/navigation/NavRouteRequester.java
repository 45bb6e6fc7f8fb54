/*
 * A route request takes its start, end and ordered way points, and the outcome is reported through
 * a RouteCallback. That callback declares no methods of its own here.
 */
package com.didi.nav.sdk.common.navigation;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * Requests a route between two points through the given way points.
 */
public interface NavRouteRequester {
    void requestRouteWithData(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.WayPoint> wayPoints,
            RouteCallback callback);

    /** Told about the requested route. */
    interface RouteCallback {
    }
}

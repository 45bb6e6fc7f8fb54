/*
 * Adapts a NavRouteRequester to the order contract's RouteRequester interface by forwarding
 * origin, destination, way points and callback unchanged to requestRouteWithData, adding no logic
 * of its own.
 */
package com.didi.nav.sdk.driver.order.trip;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.navigation.NavRouteRequester;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

public class RouteRequestAdapter implements BaseOrderContract.RouteRequester {
    public NavRouteRequester navRouteRequester;

    public RouteRequestAdapter(NavRouteRequester navRouteRequester) {
        this.navRouteRequester = navRouteRequester;
    }

    @Override
    public void requestRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.WayPoint> wayPoints, NavRouteRequester.RouteCallback routeCallback) {
        navRouteRequester.requestRouteWithData(from, to, wayPoints, routeCallback);
    }
}

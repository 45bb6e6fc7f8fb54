// Stand-in for the navigation SDK's same-route navigator proxy: it keeps the last request, route points and location as state (no guidance runs).
package com.didi.common.navigation.internal.navi;

import com.didi.common.map.model.LatLng;

import java.util.List;

import nav.model.NaviRequest;

public class SameRouteProxy {
    private NaviRequest request;
    private List<LatLng> routePoints;
    private LatLng location;

    /** Takes a navigation request. */
    public void setNaviRequest(NaviRequest request) {
        this.request = request;
    }

    /** Sets the route points. */
    public void setRoutePoints(List<LatLng> points) {
        this.routePoints = points;
    }

    /** Sets the current location. */
    public void setLocation(LatLng location) {
        this.location = location;
    }
}

// Stand-in for the navigation SDK's same-route navigator under its short name: it keeps the last request, route points and location as state (no guidance runs).
package com.didi.common.navigation.internal.navi;

import com.didi.common.map.model.LatLng;

import java.util.List;

import nav.model.NaviRequest;

public class hundredfortysixebeuzzxc_2 {
    private NaviRequest request;
    private List<LatLng> routePoints;
    private LatLng location;

    /** Takes a navigation request. */
    public void hundredfortysixrvseh(NaviRequest request) {
        this.request = request;
    }

    /** Sets the route points. */
    public void hundredfortysixebeuzzxc(List<LatLng> points) {
        this.routePoints = points;
    }

    /** Sets the current location. */
    public void hundredfortysixvfqscxo(LatLng location) {
        this.location = location;
    }
}

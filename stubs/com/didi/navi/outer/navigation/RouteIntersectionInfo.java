// Stand-in for the navigation SDK's intersection on a route: its point index range and position.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class RouteIntersectionInfo {
    public int startIndex;
    public int endIndex;
    public LatLng position;
}

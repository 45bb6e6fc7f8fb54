// Stand-in for the navigation SDK's intersection on a route: its point index range, position, and the turn ahead (code, text, where to wait).
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class RouteIntersectionInfo {
    public int startIndex;
    public int endIndex;
    public LatLng position;
    public LatLng targetPosition;
    public String intersectionDes;
    public int intersectionCode;
}

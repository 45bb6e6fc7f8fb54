// Stand-in for the navigation SDK's traffic of a route: coloured segments between route point indexes.
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationTrafficResult {
    public String routeId;
    public List<NavigationTraffic> navigationTraffics = new ArrayList<>();

    public static class NavigationTraffic {
        public int color;
        public int status;
        public int startCoorIndex;
        public int endCoorIndex;
        public double startShapeOffset;
        public double endShapeOffset;
    }
}

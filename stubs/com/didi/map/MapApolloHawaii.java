// Stand-in for the map SDK's remote toggles of the route request: plain static values, off by default, settable.
package com.didi.map;

public class MapApolloHawaii {
    public static boolean openFbRoadName = false;

    public static boolean isOpenFbRoadName() {
        return openFbRoadName;
    }
}

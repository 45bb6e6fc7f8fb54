// Stand-in for the map SDK's navigation manager: no navigation engine runs here, so no navigation is ever in progress.
package com.didi.sdk.foundation.map.navi;

public class NaviManager {
    private static final NaviManager INSTANCE = new NaviManager();

    public static NaviManager getInstance() {
        return INSTANCE;
    }

    public boolean isNavigating() {
        return false;
    }
}

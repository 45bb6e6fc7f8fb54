// Stand-in for the business SDK's map manager: keeps the map config the app starts it with and starts the SDK's map helper with it (no map engine here).
package com.didi.sdk.business.api;

public class MapManager {
    private static final MapManager INSTANCE = new MapManager();
    private volatile MapConfig config;

    public static MapManager getInstance() {
        return INSTANCE;
    }

    public void init(MapConfig config) {
        this.config = config;
        com.didi.sdk.foundation.map.MapHelper.init(config);
    }
}

// Stand-in for the map SDK's base-map layer switches (POI labels, buildings) kept as state.
package com.didi.map.outer.model;

public class MapLayerController {
    boolean poiVisible = true;
    boolean buildingVisible = true;

    public void setPoiVisible(boolean visible) {
        poiVisible = visible;
    }

    public void setBuildingVisible(boolean visible) {
        buildingVisible = visible;
    }
}

// Stand-in for the map SDK's location indicator: its visibility, style and info window adapter kept as state.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class MapLocator {
    private boolean visible = true;
    private int style;
    private DidiMap.MultiPositionInfoWindowLocatorAdapter infoWindowAdapter;

    public void setVisible(boolean visible, int style) {
        this.visible = visible;
        this.style = style;
    }

    public void setInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }
}

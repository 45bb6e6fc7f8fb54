// Stand-in for the map SDK's map-ready callback: the map view hands its map over once it can draw.
package com.didi.map.outer.map;

public interface OnMapReadyCallback {
    void onMapReady(DidiMap map);
}

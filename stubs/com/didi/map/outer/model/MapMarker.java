// Stand-in for the map SDK's marker type as handed to marker callbacks.
package com.didi.map.outer.model;

public interface MapMarker extends MapElement {
    LatLng getPosition();
}

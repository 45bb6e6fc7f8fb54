// Stand-in for the map layer's marker as a map element: a marker that element caches hand back by type.
package com.didi.common.map.model;

import com.didi.common.map.Map;

public class MapMarker extends Marker {
    public MapMarker(Map map, BaseMarkerOptions options) {
        super(map, options);
    }
}

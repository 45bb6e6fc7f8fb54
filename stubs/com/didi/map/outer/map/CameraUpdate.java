// Stand-in for the map SDK's camera change: a new target, optionally with zoom, bearing and tilt.
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final Float bearing;
    final Float tilt;

    CameraUpdate(LatLng target, Float zoom, Float bearing, Float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    static CameraUpdate of(CameraPosition position) {
        return new CameraUpdate(position.target, position.b, position.c, position.d);
    }
}

// Stand-in for the vendor-neutral map layer's camera change: a new target and, when given, a new zoom level.
package com.didi.common.map.model;

public class CameraUpdate {
    public final LatLng target;
    /** Below 0: keep the current zoom. */
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

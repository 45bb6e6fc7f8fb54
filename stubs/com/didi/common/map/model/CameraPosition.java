// Stand-in for the vendor-neutral map layer's camera: target and zoom level.
package com.didi.common.map.model;

public class CameraPosition {
    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

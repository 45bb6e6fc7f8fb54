// Stand-in for the vendor-neutral map layer's marker options: a builder of marker state.
package com.didi.common.map.model;

public class MarkerOptions extends BaseMarkerOptions {
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        super.position(position);
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        super.icon(icon);
        return this;
    }

    public MarkerOptions anchor(float anchorU, float anchorV) {
        super.anchor(anchorU, anchorV);
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        super.zIndex(zIndex);
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}

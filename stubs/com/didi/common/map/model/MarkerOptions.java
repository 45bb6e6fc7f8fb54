// Stand-in for the vendor-neutral map layer's marker options: a builder of marker state.
package com.didi.common.map.model;

public class MarkerOptions extends hundredfortysixxtrykxbg {
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        hundredfortysixqzivqm(position);
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        hundredfortysixdiuldr(icon);
        return this;
    }

    public MarkerOptions anchor(float anchorU, float anchorV) {
        hundredfortysixfubhhzs(anchorU, anchorV);
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        hundredfortysixcbqpdmuw(zIndex);
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}

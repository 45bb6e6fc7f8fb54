// Stand-in for the map SDK's marker options: a builder of marker state (position, icon, anchor, order...).
package com.didi.map.outer.model;

import android.graphics.PointF;

public class MarkerOptions extends BaseMarkerOptions {
    boolean avoidAnnotation;
    PointF infoWindowAnchor;
    PointF scale;
    int type;

    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        super(position);
    }

    @Override
    public MarkerOptions position(LatLng position) {
        super.position(position);
        return this;
    }

    @Override
    public MarkerOptions visible(boolean visible) {
        super.visible(visible);
        return this;
    }

    @Override
    public MarkerOptions zIndex(float zIndex) {
        super.zIndex(zIndex);
        return this;
    }

    @Override
    public MarkerOptions is3D(boolean is3D) {
        super.is3D(is3D);
        return this;
    }

    @Override
    public MarkerOptions setNoDistanceScale(boolean noDistanceScale) {
        super.setNoDistanceScale(noDistanceScale);
        return this;
    }

    public MarkerOptions anchor(float anchorU, float anchorV) {
        super.anchor(anchorU, anchorV);
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        super.icon(icon);
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        super.rotation(rotation);
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions avoidAnnocation(boolean avoidAnnotation) {
        this.avoidAnnotation = avoidAnnotation;
        return this;
    }

    public MarkerOptions infoWindowAnchor(PointF anchor) {
        this.infoWindowAnchor = anchor;
        return this;
    }

    public MarkerOptions scale(PointF scale) {
        this.scale = scale;
        return this;
    }

    public MarkerOptions type(int type) {
        this.type = type;
        return this;
    }
}

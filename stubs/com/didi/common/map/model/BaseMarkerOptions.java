// Stand-in for the vendor-neutral map layer's marker options (the base that MarkerOptions extends): a builder of marker state.
package com.didi.common.map.model;

public class BaseMarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    float rotation;
    int zIndex;
    String tag;
    boolean clickable = true;
    boolean flat;

    /** Sets the position. */
    public BaseMarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Sets the icon. */
    public BaseMarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Sets the anchor as fractions of the icon. */
    public BaseMarkerOptions anchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** Sets the rotation in degrees. */
    public BaseMarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public float getRotation() {
        return rotation;
    }

    /** Sets the drawing order. */
    public BaseMarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public int getZIndex() {
        return zIndex;
    }

    public BaseMarkerOptions tag(String tag) {
        this.tag = tag;
        return this;
    }

    public BaseMarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /** The options themselves, whose flat flag the caller reads. */
    public BaseMarkerOptions getOptions() {
        return this;
    }

    public boolean isFlat() {
        return flat;
    }
}

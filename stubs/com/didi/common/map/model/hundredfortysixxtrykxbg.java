// Stand-in for the vendor-neutral map layer's marker options under its short name: a builder of marker state.
package com.didi.common.map.model;

public class hundredfortysixxtrykxbg {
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
    public hundredfortysixxtrykxbg hundredfortysixqzivqm(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng hundredfortysixgcpxzktgj() {
        return position;
    }

    /** Sets the icon. */
    public hundredfortysixxtrykxbg hundredfortysixdiuldr(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor hundredfortysixxtrykxbg() {
        return icon;
    }

    /** Sets the anchor as fractions of the icon. */
    public hundredfortysixxtrykxbg hundredfortysixfubhhzs(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public float hundredfortysixtzbvmh() {
        return anchorU;
    }

    public float hundredfortysixokcrpmg() {
        return anchorV;
    }

    /** Sets the rotation in degrees. */
    public hundredfortysixxtrykxbg hundredfortysixexibln(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public float hundredfortysixnrvgrj() {
        return rotation;
    }

    /** Sets the drawing order. */
    public hundredfortysixxtrykxbg hundredfortysixcbqpdmuw(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public int hundredfortysixfsebrivbc() {
        return zIndex;
    }

    public hundredfortysixxtrykxbg c(String tag) {
        this.tag = tag;
        return this;
    }

    public hundredfortysixxtrykxbg zenmetec(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /** The options' flat flag holder. */
    public hundredfortysixxtrykxbg hundredfortysixykupqaxzb() {
        return this;
    }

    public boolean hundredfortysixulwlcj() {
        return flat;
    }
}

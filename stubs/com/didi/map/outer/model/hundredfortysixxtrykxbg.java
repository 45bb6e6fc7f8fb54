// Stand-in for the map SDK's marker options under its short name: a builder of marker state.
package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;

public class hundredfortysixxtrykxbg {
    LatLng position;
    boolean visible = true;
    float rotation;
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    BitmapDescriptor icon;
    float zIndex;
    float alpha = 1.0f;
    boolean is3D = true;
    boolean flat;
    boolean noDistanceScale;
    boolean fixedOnScreen;

    public hundredfortysixxtrykxbg() {
    }

    public hundredfortysixxtrykxbg(LatLng position) {
        this.position = position;
    }

    public hundredfortysixxtrykxbg position(LatLng position) {
        this.position = position;
        return this;
    }

    public hundredfortysixxtrykxbg visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public hundredfortysixxtrykxbg zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public hundredfortysixxtrykxbg is3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public hundredfortysixxtrykxbg setNoDistanceScale(boolean noDistanceScale) {
        this.noDistanceScale = noDistanceScale;
        return this;
    }

    public hundredfortysixxtrykxbg hundredfortysixpptqhcx(boolean fixedOnScreen) {
        this.fixedOnScreen = fixedOnScreen;
        return this;
    }

    public hundredfortysixxtrykxbg hundredfortysixebeuzzxc(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public hundredfortysixxtrykxbg minovik(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public hundredfortysixxtrykxbg hundredfortysixdiuldr(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public BitmapDescriptor hundredfortysixkphkwqh() {
        return icon;
    }

    public float hundredfortysixpjfeyd() {
        return anchorU;
    }

    public float hundredfortysixwexhoon() {
        return anchorV;
    }

    int iconWidth(Context context) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    int iconHeight(Context context) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}

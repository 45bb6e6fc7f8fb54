// Stand-in for the map SDK's marker options (the base that MarkerOptions extends): a builder of marker state.
package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;

public class BaseMarkerOptions {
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

    public BaseMarkerOptions() {
    }

    public BaseMarkerOptions(LatLng position) {
        this.position = position;
    }

    public BaseMarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public BaseMarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public BaseMarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public BaseMarkerOptions is3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public BaseMarkerOptions setNoDistanceScale(boolean noDistanceScale) {
        this.noDistanceScale = noDistanceScale;
        return this;
    }

    public BaseMarkerOptions fixedOnScreen(boolean fixedOnScreen) {
        this.fixedOnScreen = fixedOnScreen;
        return this;
    }

    public BaseMarkerOptions anchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public BaseMarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BaseMarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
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

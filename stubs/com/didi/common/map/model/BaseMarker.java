// Stand-in for the vendor-neutral map layer's marker (the base that Marker extends): position, icon, anchor, rotation, order, visibility, info window and listeners kept as state.
package com.didi.common.map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;

public class BaseMarker {
    protected final Map map;
    protected final BaseMarkerOptions options;
    protected boolean visible = true;
    protected boolean infoWindowEnabled;
    protected boolean infoWindowShown;
    protected boolean flat;
    protected Map.InfoWindowAdapter infoWindowAdapter;
    protected Map.OnBaseMarkerClickListener clickListener;
    protected Map.OnMarkerDragListener dragListener;

    public BaseMarker(Map map, BaseMarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Sets the position. */
    public void setPosition(LatLng position) {
        options.position = position;
    }

    /** Sets the rotation in degrees. */
    public void setRotation(float rotation) {
        options.rotation = rotation;
    }

    /** Sets the anchor as fractions of the icon. */
    public void setAnchor(float anchorU, float anchorV) {
        options.anchorU = anchorU;
        options.anchorV = anchorV;
    }

    /** Sets the drawing order. */
    public void setZIndex(int zIndex) {
        options.zIndex = zIndex;
    }

    /** Sets whether the icon lies flat on the map. */
    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    /** Sets the icon. */
    public void setIcon(Context context, BitmapDescriptor icon) {
        options.icon = icon;
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Enables or disables the info window. */
    public void setInfoWindowEnable(boolean enabled) {
        infoWindowEnabled = enabled;
        if (!enabled) {
            infoWindowShown = false;
        }
    }

    /** Shows the info window. */
    public void showInfoWindow() {
        infoWindowShown = infoWindowEnabled;
    }

    /** Hides the info window. */
    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setOnMarkerClickListener(Map.OnBaseMarkerClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener) {
        this.dragListener = listener;
    }

    /** The icon's bounds on the screen. */
    public Rect getScreenRect() {
        PointF anchor = map.getProjection().toScreenLocation(options.position);
        Bitmap bitmap = options.icon == null ? null : options.icon.getBitmap();
        int width = bitmap == null ? 0 : bitmap.getWidth();
        int height = bitmap == null ? 0 : bitmap.getHeight();
        int left = Math.round(anchor.x - width * options.anchorU);
        int top = Math.round(anchor.y - height * options.anchorV);
        return new Rect(left, top, left + width, top + height);
    }
}

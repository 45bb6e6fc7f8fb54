// Stand-in for the map SDK's collision marker: a marker of a collision group, shown with its first candidate icon.
package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;

import java.util.List;

public class CollisionMarker implements MapElement {
    private static int nextId;

    private final CollisionGroup group;
    private final CollisionMarkerOption options;
    private final String id;
    private float alpha = 1.0f;
    private boolean visible = true;
    private int collisionType;
    private DidiMap.OnCollisionMarkerClickListener clickListener;

    CollisionMarker(CollisionGroup group, CollisionMarkerOption options) {
        synchronized (CollisionMarker.class) {
            this.id = "collision" + (++nextId);
        }
        this.group = group;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public CollisionMarkerOption getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setAnchorBitmap(List<AnchorBitmapDescriptor> bitmaps) {
        options.anchorBitmaps.clear();
        options.anchorBitmaps.addAll(bitmaps);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickListener != null;
    }

    public void setOnClickListener(DidiMap.OnCollisionMarkerClickListener listener) {
        this.clickListener = listener;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    public void setPriority(int priority) {
        options.priority = priority;
    }

    public void setCollisionType(int type) {
        this.collisionType = type;
    }

    public int getWidth(Context context) {
        Bitmap bitmap = firstBitmap(context);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight(Context context) {
        Bitmap bitmap = firstBitmap(context);
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** The first candidate icon's bounds on the screen. */
    public Rect getScreenRect() {
        DidiMap map = group.map;
        Context context = map.getMapView().getContext();
        Point anchor = map.getProjection().toScreenLocation(options.position);
        int width = getWidth(context);
        int height = getHeight(context);
        float anchorU = options.anchorBitmaps.isEmpty() ? 0.5f : options.anchorBitmaps.get(0).anchorU;
        float anchorV = options.anchorBitmaps.isEmpty() ? 0.5f : options.anchorBitmaps.get(0).anchorV;
        int left = Math.round(anchor.x - width * anchorU);
        int top = Math.round(anchor.y - height * anchorV);
        return new Rect(left, top, left + width, top + height);
    }

    public void remove() {
        group.markers.remove(this);
    }

    private Bitmap firstBitmap(Context context) {
        return options.anchorBitmaps.isEmpty() ? null : options.anchorBitmaps.get(0).getBitmap(context);
    }
}

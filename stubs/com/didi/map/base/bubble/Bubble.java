// Stand-in for the map SDK's bubble (an on-map label made of image layers): position, order, type, visibility, animation settings and layers kept as state.
package com.didi.map.base.bubble;

import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class Bubble {
    private static long nextId;

    private final long id;
    private final BaseMarkerOptions options;
    private final List<OverlayRect> overlayRects = new ArrayList<>();
    private LatLng position;
    private String tag;
    private int zIndex;
    private int type;
    private int priority;
    private int collisionType;
    private String showInfo;
    private boolean visible = true;
    private long angle;
    private boolean geoAngle;
    private int animationType;
    private long animationDuration;
    private int animationRepeat;
    private DidiMap.BubbleClickListener onClickListener;

    /** One image layer of a bubble: its image options, anchor, size and collision padding. */
    public static class OverlayRect {
        public final long bubbleId;
        public BaseBubbleBitmapOpt resourcePaths;
        public float anchorX;
        public float anchorY;
        public int width;
        public int height;
        public Rect paddingCollision;

        public OverlayRect(long bubbleId) {
            this.bubbleId = bubbleId;
        }
    }

    public Bubble(BaseMarkerOptions options) {
        synchronized (Bubble.class) {
            this.id = ++nextId;
        }
        this.options = options;
    }

    public long getId() {
        return id;
    }

    public void position(LatLng position) {
        this.position = position;
    }

    public double getLatitude() {
        return position == null ? 0 : position.latitude;
    }

    public double getLongitude() {
        return position == null ? 0 : position.longitude;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCollisionType(int collisionType) {
        this.collisionType = collisionType;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAngle(long angle) {
        this.angle = angle;
    }

    public void setGeoAngle(boolean geoAngle) {
        this.geoAngle = geoAngle;
    }

    public void setAnimatiomSetting(int type, long duration, int repeat) {
        this.animationType = type;
        this.animationDuration = duration;
        this.animationRepeat = repeat;
    }

    public void setOnClickListener(DidiMap.BubbleClickListener listener) {
        this.onClickListener = listener;
    }

    public OverlayRect getOverlayRect(int index) {
        return index >= 0 && index < overlayRects.size() ? overlayRects.get(index) : null;
    }

    public void updateOverlayRectList(List<OverlayRect> rects) {
        overlayRects.clear();
        overlayRects.addAll(rects);
    }

    /** Adds the layer, or adds it again in place of the layer with the same resources. */
    public void updateOverlayRect(OverlayRect rect) {
        for (int i = 0; i < overlayRects.size(); i++) {
            if (overlayRects.get(i).resourcePaths == rect.resourcePaths) {
                overlayRects.set(i, rect);
                return;
            }
        }
        overlayRects.add(rect);
    }
}

// Stand-in for the map SDK's marker (the base that Marker extends): position, icon, rotation, anchor, visibility and listeners kept as state.
package com.didi.map.outer.model;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.TranslateAnimation;
import com.didi.map.outer.model.animation.BaseAnimation;

public class BaseMarker implements MapMarker {
    private static int nextId;

    protected final DidiMap map;
    protected final String id;
    protected BaseMarkerOptions options;
    protected boolean infoWindowShown;
    protected boolean infoWindowEnabled = true;
    protected String name;
    protected DidiMap.OnBaseMarkerClickListener clickListener;
    protected Animation animation;
    protected BaseAnimation.AnimationListener animationListener;

    public BaseMarker(DidiMap map, BaseMarkerOptions options) {
        synchronized (BaseMarker.class) {
            this.id = "marker" + (++nextId);
        }
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public BaseMarkerOptions getOptions() {
        return options;
    }

    public void setOptions(BaseMarkerOptions newOptions) {
        this.options = newOptions;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    /** The rotation angle in degrees. */
    public float getRotation() {
        return options.rotation;
    }

    public void setRotation(float rotation) {
        options.rotation = rotation;
    }

    public void setAnchor(float anchorU, float anchorV) {
        options.anchorU = anchorU;
        options.anchorV = anchorV;
    }

    /** Moves the anchor to the given fraction of the icon. */
    public void setAnchor(PointF anchor) {
        setAnchor(anchor.x, anchor.y);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInfoWindowEnable(boolean enabled) {
        infoWindowEnabled = enabled;
        if (!enabled) {
            infoWindowShown = false;
        }
    }

    public void showInfoWindow() {
        infoWindowShown = infoWindowEnabled;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setOnClickListener(DidiMap.OnBaseMarkerClickListener listener) {
        this.clickListener = listener;
    }

    public void setAnimation(BaseAnimation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(BaseAnimation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Starts the set animation. The stand-in has no frames to draw, so the animation is applied at
     * once: start and end are reported right away.
     */
    public void startAnimation() {
        Animation current = animation;
        if (current == null) {
            return;
        }
        if (current instanceof AlphaAnimation) {
            options.alpha = ((AlphaAnimation) current).getToAlpha();
        } else if (current instanceof TranslateAnimation) {
            TranslateAnimation translate = (TranslateAnimation) current;
            translate.setLatLngFrom(getPosition());
            setPosition(translate.getLatLngTo());
        }
        BaseAnimation.AnimationListener listener = animationListener;
        if (listener != null) {
            listener.onAnimationStart();
            listener.onAnimationEnd();
        }
    }

    /** The icon's bounds on the screen. */
    public Rect getScreenRect() {
        RectF bounds = getScreenRectF();
        return new Rect(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
    }

    public RectF getScreenRectF() {
        android.graphics.Point anchor = map.getProjection().toScreenLocation(getPosition());
        int width = options.icon == null ? 0 : options.iconWidth(map.getMapView().getContext());
        int height = options.icon == null ? 0 : options.iconHeight(map.getMapView().getContext());
        float left = anchor.x - width * options.anchorU;
        float top = anchor.y - height * options.anchorV;
        return new RectF(left, top, left + width, top + height);
    }

    public void remove() {
        map.removeElement(this);
    }

    public String getId() {
        return id;
    }
}

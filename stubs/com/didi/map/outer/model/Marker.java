// Stand-in for the map SDK's marker: a marker on a DidiMap whose state (scale, alpha, order, clickability, info window) is kept as state.
package com.didi.map.outer.model;

import android.graphics.PointF;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.animation.Animation;

public class Marker extends BaseMarker {
    private boolean clickable = true;
    private DidiMap.InfoWindowAdapter infoWindowAdapter;

    public Marker(DidiMap map, BaseMarkerOptions options) {
        super(map, options);
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    public void setAlpha(float alpha) {
        options.alpha = alpha;
    }

    public void setScale(PointF scale) {
        l(scale);
    }

    public void l(PointF scale) {
        if (options instanceof MarkerOptions) {
            ((MarkerOptions) options).scale = scale;
        }
    }

    public void setAvoidAnnocation(boolean avoid) {
        if (options instanceof MarkerOptions) {
            ((MarkerOptions) options).avoidAnnotation = avoid;
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }


    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setInfoWindowAdapter(DidiMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    private boolean infoWindowShown;
    private MarkerInfoWindowOption infoWindowOption;

    public void showInfoWindow() {
        infoWindowShown = infoWindowAdapter != null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setInfoWindowOption(MarkerInfoWindowOption option) {
        this.infoWindowOption = option;
    }
}

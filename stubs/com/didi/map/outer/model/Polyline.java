// Stand-in for the map SDK's line on a DidiMap: its options, points and opacity kept as state.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

import java.util.List;

public class Polyline implements MapElement {
    protected final DidiMap map;
    private final PolylineOptions options;
    private float opacity = 1.0f;
    private DidiMap.OnPolylineClickListener clickListener;

    public Polyline(DidiMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    /** Replaces the points and the colour data: codes per point and colour types. */
    public void setPoints(List<LatLng> points, int[] codes, int[] types) {
        options.points(points);
        options.setColors(types, codes);
    }

    public void setAlpha(float alpha) {
        options.alpha(alpha);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setOnClickListener(DidiMap.OnPolylineClickListener listener) {
        this.clickListener = listener;
    }

    public void remove() {
        map.removeElement(this);
    }

    public void delete() {
        remove();
    }
}

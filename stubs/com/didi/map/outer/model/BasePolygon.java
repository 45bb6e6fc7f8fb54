// Stand-in for the map SDK's polygon (the base that Polygon extends): points and colours kept as state.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

import java.util.ArrayList;
import java.util.List;

public class BasePolygon implements MapElement {
    private final DidiMap map;
    private final BasePolygonOptions options;
    private boolean visible = true;

    public BasePolygon(DidiMap map, BasePolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    /** The polygon's vertices. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public void setFillColor(int fillColor) {
        options.fillColor = fillColor;
    }

    public void setStrokeColor(int strokeColor) {
        options.strokeColor = strokeColor;
    }

    /** Shows or hides the polygon. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Removes the polygon from its map. */
    public void remove() {
        map.removeElement(this);
    }
}

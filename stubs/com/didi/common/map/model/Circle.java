// Stand-in for the vendor-neutral map layer's circle: centre, radius, colours and order kept as state.
package com.didi.common.map.model;

public class Circle {
    private final CircleOptions options;
    private int zIndex;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    /** Sets the centre. */
    public void setCenter(LatLng center) {
        options.center = center;
    }

    /** Sets the radius. */
    public void setRadius(double radius) {
        options.radius = radius;
    }

    /** Sets the fill colour. */
    public void setFillColor(int color) {
        options.fillColor = color;
    }

    /** Sets the stroke colour. */
    public void setStrokeColor(int color) {
        options.strokeColor = color;
    }

    /** Sets the stroke width. */
    public void setStrokeWidth(float width) {
        options.strokeWidth = width;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}

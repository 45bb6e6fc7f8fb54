// Stand-in for the vendor-neutral map layer's circle options.
package com.didi.common.map.model;

public class CircleOptions {
    LatLng center;
    double radius;
    int fillColor;
    int strokeColor;
    float strokeWidth;
    int zIndex;

    /** Sets the centre. */
    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Sets the radius in metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /** Sets the fill colour. */
    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** Sets the stroke colour. */
    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /** Sets the stroke width. */
    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /** Sets the drawing level (z-index). */
    public CircleOptions zIndex(int level) {
        this.zIndex = level;
        return this;
    }
}

// Stand-in for the vendor-neutral map layer's circle under its short name: centre, radius, colours and order kept as state.
package com.didi.common.map.model;

public class hundredfortysixfubhhzs_2 {
    private final CircleOptions options;
    private int zIndex;

    public hundredfortysixfubhhzs_2(CircleOptions options) {
        this.options = options;
    }

    /** Sets the centre. */
    public void hundredfortysixxjszjwu(LatLng center) {
        options.center = center;
    }

    /** Sets the radius. */
    public void hundredfortysixpjfeyd(double radius) {
        options.radius = radius;
    }

    /** Sets the fill colour. */
    public void hundredfortysixpqcddpe(int color) {
        options.fillColor = color;
    }

    /** Sets the stroke colour. */
    public void hundredfortysixwexhoon(int color) {
        options.strokeColor = color;
    }

    /** Sets the stroke width. */
    public void hundredfortysixouqdbtlm(float width) {
        options.strokeWidth = width;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}

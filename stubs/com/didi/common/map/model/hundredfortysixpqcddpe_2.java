// Stand-in for the vendor-neutral map layer's circle options under its short name.
package com.didi.common.map.model;

public class hundredfortysixpqcddpe_2 {
    LatLng center;
    double radius;
    int fillColor;
    int strokeColor;
    float strokeWidth;
    int zIndex;

    /** Sets the centre. */
    public hundredfortysixpqcddpe_2 hundredfortysixvetqbii(LatLng center) {
        this.center = center;
        return this;
    }

    public LatLng hundredfortysixpqcddpe() {
        return center;
    }

    /** Sets the radius in metres. */
    public hundredfortysixpqcddpe_2 hundredfortysixulwlcj(double radius) {
        this.radius = radius;
        return this;
    }

    /** Sets the fill colour. */
    public hundredfortysixpqcddpe_2 hundredfortysixfubhhzs(int color) {
        this.fillColor = color;
        return this;
    }

    public int hundredfortysixpjfeyd() {
        return fillColor;
    }

    /** Sets the stroke colour. */
    public hundredfortysixpqcddpe_2 hundredfortysixtzbvmh(int color) {
        this.strokeColor = color;
        return this;
    }

    public int hundredfortysixouqdbtlm() {
        return strokeColor;
    }

    /** Sets the stroke width. */
    public hundredfortysixpqcddpe_2 hundredfortysixokcrpmg(float width) {
        this.strokeWidth = width;
        return this;
    }

    public float hundredfortysixwklkm() {
        return strokeWidth;
    }

    /** Sets the drawing level (z-index). */
    public hundredfortysixpqcddpe_2 hundredfortysixcbqpdmuw(int level) {
        this.zIndex = level;
        return this;
    }
}

// Stand-in for the navigation engine's native route position struct: the route point index, the offset past it and the point.
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t {
    private int coorIdx;
    private float shapeOffset;
    private RGGeoPoint_t geoPoint = new RGGeoPoint_t();

    public int getCoorIdx() {
        return coorIdx;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }

    public float getShapeOffset() {
        return shapeOffset;
    }

    public void setShapeOffset(float shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    public void setShapeOffset(double shapeOffset) {
        this.shapeOffset = (float) shapeOffset;
    }

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }

    /**
     * Keeps the passed object itself, while SWIG copies the struct, so later edits to the argument
     * show here.
     */
    public void setGeoPoint(RGGeoPoint_t geoPoint) {
        this.geoPoint = geoPoint;
    }
}

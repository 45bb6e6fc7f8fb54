// Stand-in for the vendor-neutral map layer's screen paddings used when fitting the camera.
package com.didi.common.map.model;

public class ZoomParams {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public ZoomParams() {
    }

    public ZoomParams(int left, int top, int right, int bottom) {
        this.left = this.paddingLeft = left;
        this.top = this.paddingTop = top;
        this.right = this.paddingRight = right;
        this.bottom = this.paddingBottom = bottom;
    }
}

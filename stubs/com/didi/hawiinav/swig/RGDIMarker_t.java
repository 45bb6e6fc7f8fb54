// Stand-in for the navigation engine's native route marker struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGDIMarker_t {
    private int[] msg = new int[0];
    private RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();

    public int[] getMsg() {
        return msg;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }
}

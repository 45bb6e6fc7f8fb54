// Stand-in for the navigation engine's native traffic line section struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGTrafficLine_t {
    private int color;
    private RGTrafficStatusEnum status = RGTrafficStatusEnum.Traffic_Unknown;
    private RGMapRoutePoint_t targetBeginPos = new RGMapRoutePoint_t();
    private RGMapRoutePoint_t targetEndPos = new RGMapRoutePoint_t();
    private float beginShapeOffRatio;
    private float endShapeOffRatio;

    public int getColor() {
        return color;
    }

    public RGTrafficStatusEnum getStatus() {
        return status;
    }

    public RGMapRoutePoint_t getTargetBeginPos() {
        return targetBeginPos;
    }

    public RGMapRoutePoint_t getTargetEndPos() {
        return targetEndPos;
    }

    public float getBeginShapeOffRatio() {
        return beginShapeOffRatio;
    }

    public float getEndShapeOffRatio() {
        return endShapeOffRatio;
    }
}

// Stand-in for the navigation engine's native traffic camera struct: its kind, speed limit and position on the route.
package com.didi.hawiinav.swig;

public class RGDICamera_t {
    private RGDICameraKindEnum kind = RGDICameraKindEnum.CameraKind_None;
    private double limitSpeedValue;
    private RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();

    public RGDICameraKindEnum getKind() {
        return kind;
    }

    public void setKind(RGDICameraKindEnum kind) {
        this.kind = kind;
    }

    public double getLimitSpeedValue() {
        return limitSpeedValue;
    }

    public void setLimitSpeedValue(double limitSpeedValue) {
        this.limitSpeedValue = limitSpeedValue;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    /**
     * Keeps the passed object itself, while SWIG copies the struct, so later edits to the argument
     * show here.
     */
    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        this.targetPos = targetPos;
    }
}

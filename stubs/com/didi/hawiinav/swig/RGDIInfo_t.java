// Stand-in for the navigation engine's native display item (intersection, lane, hint, destination) struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGDIInfo_t {
    private RGDIDest_t infoDIDest = new RGDIDest_t();
    private RGDIKindEnum infoKind;
    private RGCheckTiming_t checkTiming = new RGCheckTiming_t();
    private int distanceOfVehicleToTarget;
    private int timeOfVehicleToTarget;
    private RGDIHint_t infoDIHint = new RGDIHint_t();
    private RGDIIntersection_t infoDIIntersection = new RGDIIntersection_t();
    private RGDILane_t infoDILane = new RGDILane_t();

    /**
     * Null here because the field is never set; a SWIG enum getter returns a constant or throws,
     * never null.
     */
    public RGDIKindEnum getInfoKind() {
        return infoKind;
    }

    public RGCheckTiming_t getCheckTiming() {
        return checkTiming;
    }

    public int getDistanceOfVehicleToTarget() {
        return distanceOfVehicleToTarget;
    }

    public int getTimeOfVehicleToTarget() {
        return timeOfVehicleToTarget;
    }

    public RGDIHint_t getInfoDIHint() {
        return infoDIHint;
    }

    public RGDIIntersection_t getInfoDIIntersection() {
        return infoDIIntersection;
    }

    public RGDILane_t getInfoDILane() {
        return infoDILane;
    }

    public RGDIDest_t getInfoDIDest() {
        return infoDIDest;
    }
}

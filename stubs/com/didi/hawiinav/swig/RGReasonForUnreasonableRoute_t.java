// Stand-in for the navigation engine's native "why this route" icon struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableRoute_t {
    private RGReasonTypeEnum type = RGReasonTypeEnum.Reason_None;
    private RGTrafficRegulationsTypeEnum trafficRegulationsType = RGTrafficRegulationsTypeEnum.Regulation_None;
    private RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    private RGGeoPoint_t actualLocation = new RGGeoPoint_t();
    private float iconAngle;
    private long reasonID;
    private boolean onTheRoute;
    private ng_uint64Array linkAttrs = new ng_uint64Array();
    private int linkAttrsCnt;

    public RGReasonTypeEnum getType() {
        return type;
    }

    public RGTrafficRegulationsTypeEnum getTrafficRegulationsType() {
        return trafficRegulationsType;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public RGGeoPoint_t getActualLocation() {
        return actualLocation;
    }

    public float getIconAngle() {
        return iconAngle;
    }

    public long getReasonID() {
        return reasonID;
    }

    public boolean getOnTheRoute() {
        return onTheRoute;
    }

    public ng_uint64Array getLinkAttrs() {
        return linkAttrs;
    }

    public int getLinkAttrsCnt() {
        return linkAttrsCnt;
    }
}

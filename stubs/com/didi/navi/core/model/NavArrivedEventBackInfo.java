// Stand-in for the navigation engine's arrival event: where the driver was, where the match landed and the destination.
package com.didi.navi.core.model;

import com.didi.map.outer.model.LatLng;

public class NavArrivedEventBackInfo {
    private LatLng originalPoint;
    private LatLng matchedPoint;
    private LatLng destPoint;
    private int destNo;
    private String routeId;
    private int callBackType;
    private String onTimeArriveTts;

    public void setOriginalPoint(LatLng originalPoint) {
        this.originalPoint = originalPoint;
    }

    public LatLng getOriginalPoint() {
        return originalPoint;
    }

    public LatLng getDestPoint() {
        return destPoint;
    }

    public void setMatchedPoint(LatLng matchedPoint) {
        this.matchedPoint = matchedPoint;
    }

    public void setDestPoint(LatLng destPoint) {
        this.destPoint = destPoint;
    }

    public void setDestNo(int destNo) {
        this.destNo = destNo;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }

    /** The text to speak when the driver arrives on time; none unless the engine sets one. */
    public String getOnTimeArriveTts() {
        return onTimeArriveTts;
    }
}

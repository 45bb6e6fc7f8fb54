// Stand-in for the navigation engine's native named road section struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGRoadName_t {
    private RGMapRoutePoint_t beginPos = new RGMapRoutePoint_t();
    private RGMapRoutePoint_t endPos = new RGMapRoutePoint_t();
    private SWIGTYPE_p_unsigned_short roadName;

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }

    public SWIGTYPE_p_unsigned_short getRoadName() {
        return roadName;
    }
}

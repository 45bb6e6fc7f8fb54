// Stand-in for the navigation engine's native code (restricted) section of a route struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGCodeSection_t {
    private RGMapRoutePoint_t beginPos = new RGMapRoutePoint_t();
    private RGMapRoutePoint_t endPos = new RGMapRoutePoint_t();
    private int code;
    private String codeName;

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }

    public int getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }
}

// Stand-in for the navigation engine's native per-segment remaining times struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGTrafficEtasInfo_t {
    private BigInteger routeId;
    private int remainTimeCnt;
    private int[] remainTimes = new int[0];

    public void setRemainTimes(int[] remainTimes) {
        this.remainTimes = remainTimes;
    }

    public void setRouteId(BigInteger routeId) {
        this.routeId = routeId;
    }

    public void setRemainTimeCnt(int remainTimeCnt) {
        this.remainTimeCnt = remainTimeCnt;
    }
}

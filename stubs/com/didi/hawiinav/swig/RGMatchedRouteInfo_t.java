// Stand-in for the navigation engine's native matched route info struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGMatchedRouteInfo_t {
    private BigInteger routeId = BigInteger.ZERO;
    private BigInteger linkId = BigInteger.ZERO;
    private BigInteger linkIdRaw = BigInteger.ZERO;
    private RGGPSPoint_t matchPoint = new RGGPSPoint_t();

    public BigInteger getRouteId() {
        return routeId;
    }

    public BigInteger getLinkId() {
        return linkId;
    }

    public BigInteger getLinkIdRaw() {
        return linkIdRaw;
    }

    public RGGPSPoint_t getMatchPoint() {
        return matchPoint;
    }
}

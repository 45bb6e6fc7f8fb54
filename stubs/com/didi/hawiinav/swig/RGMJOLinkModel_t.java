// Stand-in for the navigation engine's native complex-junction link struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGMJOLinkModel_t {
    private BigInteger linkId = BigInteger.ZERO;
    private BigInteger originalinkId = BigInteger.ZERO;
    private int direction;
    private double linkDistance;

    public BigInteger getLinkId() {
        return linkId;
    }

    public BigInteger getOriginalinkId() {
        return originalinkId;
    }

    public int getDirection() {
        return direction;
    }

    public double getLinkDistance() {
        return linkDistance;
    }
}

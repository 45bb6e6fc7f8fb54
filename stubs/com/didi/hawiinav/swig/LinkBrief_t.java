// Stand-in for the navigation engine's native road-link summary struct; the stand-in core fills nothing.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class LinkBrief_t {
    private String roadName;
    private Object roadType;
    private BigInteger linkId;

    public String getRoadName() {
        return roadName;
    }

    /** The road type (the core's road type enum). */
    @SuppressWarnings("unchecked")
    public <T> T getRoadType() {
        return (T) roadType;
    }

    public BigInteger getLinkId() {
        return linkId;
    }
}

// Stand-in for the navigation engine's native road-link summary struct; the stand-in core fills nothing.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class LinkBrief_t {
    private String roadName;
    private RGRoadTypeEnum roadType;
    private BigInteger linkId;

    public String getRoadName() {
        return roadName;
    }

    public RGRoadTypeEnum getRoadType() {
        return roadType;
    }

    public BigInteger getLinkId() {
        return linkId;
    }
}

// Stand-in for the navigation engine's native road-link summary struct; the stand-in core fills nothing.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class LinkBrief_t {
    private SWIGTYPE_p_unsigned_short roadName;
    private RGRoadTypeEnum roadType;
    private BigInteger linkId;

    public SWIGTYPE_p_unsigned_short getRoadName() {
        return roadName;
    }

    public RGRoadTypeEnum getRoadType() {
        return roadType;
    }

    public BigInteger getLinkId() {
        return linkId;
    }
}

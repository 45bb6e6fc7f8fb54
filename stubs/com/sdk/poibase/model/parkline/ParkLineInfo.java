// Stand-in for the POI service SDK's parking-line answer: the area outline and the marker to show.
package com.sdk.poibase.model.parkline;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class ParkLineInfo implements Serializable {
    public int errno = -1;
    public String searchId;
    public int lineType;
    /** The parking area as Base64 of its encoded outline. */
    public String parkArea;
    public RpcPoi iconPosition;
    public int iconMinLevel;
    public String iconUrl;
    public String iconText;
}

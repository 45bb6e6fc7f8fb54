// Stand-in for the POI service SDK's destination answer: the place, recommended ends, drop-off fence and parking.
package com.sdk.poibase.model.endInfor;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class DestinationPointInfo implements Serializable {
    public int errno = -1;
    public int cityId;
    public String language;
    public String searchId;
    public ArrayList<String> geofenceTags;
    /** The place at the asked position. */
    public ArrayList<RpcPoi> result;
    /** The place to use when none is at the position. */
    public RpcPoi fallbackPoi;
    public ArrayList<RpcPoi> recEndPoints;
    public FenceInfo dropOffFenceInfoArray;
    public DestationParkInfor parkInfor;

    public RpcPoi getDestinationPoi() {
        return result == null || result.isEmpty() ? null : result.get(0);
    }

    public RpcPoi getFallbackPoi() {
        return fallbackPoi;
    }

    public ArrayList<RpcPoi> getRecEndPoints() {
        return recEndPoints;
    }
}

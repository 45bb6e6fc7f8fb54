// Stand-in for the POI service SDK's reverse-geocode answer: departure place, recommended points and fences.
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pick-up places around a position. errno 0 means success.
 */
public class ReverseStationsInfo implements Serializable {
    public int errno = -1;
    public String errmsg;
    public int cityId;
    public String language;
    public String searchId;
    public boolean isShowPassengerGuide;
    /** The place at the asked position. */
    public ArrayList<RpcPoi> result;
    /** Recommended pick-up points. */
    public ArrayList<RpcPoi> recStartPoints;
    /** Start points of the area. */
    public ArrayList<RpcPoi> startPoints;
    public ArrayList<RpcPoi> recDestination;
    public ArrayList<RpcPoi> grayStartPoints;
    public FenceInfo startFenceInfo;
    /** The area the pin may be dragged in; the departure page reads it as app.geo.SearchArea. */
    public Object dragBorderInfo;
    public Object depatureRecCardInfor;
    public Object stationInfo;
    public Object stationInfoV2;

    public ArrayList<RpcPoi> getRecPoiList() {
        return recStartPoints;
    }

    public ArrayList<RpcPoi> getStartPoiList() {
        return startPoints;
    }

    /**
     * The place at the asked position, or null when the answer has none.
     */
    public RpcPoi getDeparturePoi() {
        return result == null || result.isEmpty() ? null : result.get(0);
    }
}

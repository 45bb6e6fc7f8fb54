// Stand-in for the POI service SDK's station data of a pick-up point: the station's pick-up places and which one is proposed.
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

public class StationInfo implements Serializable {
    public String stationName;
    public ArrayList<RpcPoi> stationList;
    /** The index in stationList proposed first. */
    public int defaultIndex;
}

// Stand-in for the map POI-select SDK's departure result: the pick-up place found for the pin, how it was found and its fences and station.
package com.didi.sdk.map.mappoiselect.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import java.io.Serializable;
import java.util.List;

public class DepartureAddress implements Serializable {
    private final RpcPoi rpcPoi;
    /** How the place was found, e.g. "drag_map", "click_poi", "click_station". */
    private final String source;
    private final String sourceTag;
    /** 1 when the place is a recommended pick-up point. */
    private final int type;
    private final List<FenceInfo> fenceList;
    private final StationInfo stationInfo;
    /** The name shown for the place. */
    private String displayName;

    public DepartureAddress(RpcPoi rpcPoi, String source, String sourceTag, int type, List<FenceInfo> fenceList,
                            StationInfo stationInfo) {
        this.rpcPoi = rpcPoi;
        this.source = source;
        this.sourceTag = sourceTag;
        this.type = type;
        this.fenceList = fenceList;
        this.stationInfo = stationInfo;
    }

    /** A place known before any lookup (e.g. the caller's start or a point picked by hand): no fences, no station. */
    public DepartureAddress(RpcPoi rpcPoi, boolean recommended, String displayName) {
        this(rpcPoi, "", "", recommended ? 1 : 0, null, null);
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public RpcPoi getRpcPoi() {
        return rpcPoi;
    }

    public RpcPoi getPoi() {
        return rpcPoi;
    }

    public String getSource() {
        return source;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public int getType() {
        return type;
    }

    public List<FenceInfo> getFenceList() {
        return fenceList;
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    /** A place with a position and a name. */
    public boolean isValid() {
        return rpcPoi != null && rpcPoi.isValid();
    }
}

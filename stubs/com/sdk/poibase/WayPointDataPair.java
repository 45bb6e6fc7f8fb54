// Stand-in for the POI service SDK's waypoint of a trip.
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class WayPointDataPair implements Serializable {
    public RpcPoi rpcPoi;

    public WayPointDataPair() {
    }

    public WayPointDataPair(RpcPoi rpcPoi) {
        this.rpcPoi = rpcPoi;
    }

    @Override
    public String toString() {
        return "WayPointDataPair{" + rpcPoi + "}";
    }
}

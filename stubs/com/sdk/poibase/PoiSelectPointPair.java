// Stand-in for the POI service SDK's route point: a place, its city and whether it is start or end.
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * A point of a trip: addressType 1 is the start, 2 the end.
 */
public class PoiSelectPointPair implements Serializable {
    public int addressType;
    public RpcPoi rpcPoi;
    public RpcCity rpcCity;
    /** How the point was chosen; 3 when it is the user's own location. */
    public int sourceType;

    public PoiSelectPointPair() {
    }

    public PoiSelectPointPair(RpcPoi rpcPoi) {
        this.rpcPoi = rpcPoi;
    }

    public boolean hasPoi() {
        return rpcPoi != null && rpcPoi.base_info != null;
    }

    public boolean isValid() {
        return rpcPoi != null && rpcPoi.isValid();
    }

    @Override
    public String toString() {
        return "PoiSelectPointPair{addressType=" + addressType + ", rpcPoi=" + rpcPoi + "}";
    }
}

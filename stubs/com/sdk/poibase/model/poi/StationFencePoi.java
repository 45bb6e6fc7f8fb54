// Stand-in for the POI service SDK's station fence: a station's pick-up place with the fence drawn around it.
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class StationFencePoi implements Serializable {
    public RpcPoi poi;
    public FenceInfo fence;
}

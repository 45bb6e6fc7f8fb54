// Stand-in for the POI service SDK's destination request: where the user is, what was chosen, who asks.
package com.sdk.poibase.model.endInfor;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

public class DestinationPointParam implements Serializable {
    public int productid;
    public String accKey;
    public String accessKeyId;
    public String token;
    public String callerId;
    public String passengerId;
    public String requesterType;
    public String coordinateType;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo searchTargetAddress;
    public float userLocAccuracy;
    public String userLocProvider;
    public String requestSourceType;
    public RpcPoiBaseInfo preChooseStartPoi;
    public RpcPoiBaseInfo preChooseDestationPoi;
}

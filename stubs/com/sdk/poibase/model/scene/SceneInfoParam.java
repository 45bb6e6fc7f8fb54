// Stand-in for the POI service SDK's scene request: who asks, where they are and where they search.
package com.sdk.poibase.model.scene;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

public class SceneInfoParam implements Serializable {
    public int productid;
    public String accKey;
    public String accessKeyId;
    public String callerId;
    public String lang;
    public String mapType;
    public String coordinateType;
    public String requesterType;
    public int passengerType;
    public String extendParam;
    public boolean isGlobalRequest;
    public String phoneNum;
    public String token;
    public String userId;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo searchTargetAddress;
}

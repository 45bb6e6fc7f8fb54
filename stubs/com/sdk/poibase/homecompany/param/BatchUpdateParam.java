// Stand-in for the POI service SDK's history upload request: who asks and the places to store.
package com.sdk.poibase.homecompany.param;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

/**
 * Uploads the user's saved places. searchSwitch 1 keeps sending the search history.
 */
public class BatchUpdateParam implements Serializable {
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
    public int addressType;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo searchTargetAddress;
    public String requestScene;
    public int searchSwitch;
    /** The places to store, as a JSON array. */
    public String poi_info;
}

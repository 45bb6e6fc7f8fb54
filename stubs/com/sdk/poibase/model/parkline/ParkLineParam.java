// Stand-in for the POI service SDK's parking-line request: who asks and for which place.
package com.sdk.poibase.model.parkline;

import java.io.Serializable;

public class ParkLineParam implements Serializable {
    public int productid;
    public String accKey;
    public String phoneNum;
    public String passengerId;
    public String userId;
    public String token;
    public String requesterType;
    public com.sdk.poibase.model.RpcPoiBaseInfo address;
    public String mapType;
    public String coordinateType;
    public String orderId;
}

// Stand-in for the POI service SDK's reverse-geocode request: the position and who asks.
package com.sdk.poibase.model.reversegeo;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

public class ReverseGeoParam implements Serializable {
    public int productid;
    public String accKey;
    public String platform;
    public String mapType;
    public String coordinate_type;
    public String requester_type;
    public String callerId;
    public String lang;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo targetAddress;
    public String userLocAccuracy;
    public String userLocProvider;
}

// Stand-in for the POI service SDK's departure request: where the pin is, who asks, and the trip so far.
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

public class StartInfoParam implements Serializable {
    public int productid;
    public String acckey;
    public String callerId;
    public String token;
    public String passengerId;
    public boolean isPassenger;
    public String requsterType;
    public String lang;
    public String coordinateType;
    public String mapSdkType;
    /** The map position to reverse-geocode. */
    public double reverseLat;
    public double reverseLng;
    /** The user's own location fix. */
    public double userLat;
    public double userLng;
    public float accuracy;
    public String provider;
    /** Seconds since the epoch. */
    public long departureTime;
    public int filterRec;
    public RpcPoi orderStartPoint;
    public RpcPoiBaseInfo destPoint;
    public String requestSrcType;
    public String requestScene;
    public String orderId;
}

// Stand-in for the POI service SDK's common address (home, company).
package com.sdk.poibase.model.common;

import java.io.Serializable;

/**
 * A saved common address of the user.
 */
public class RpcCommonPoi implements Serializable {
    /** 1 or 3: home, 2 or 4: company. */
    public int type;
    public String poi_id;
    public String name;
    public String displayName;
    public String address;
    public double latitude;
    public double longitude;
    public int cityId;
    public String cityName;
    public String coordinateType;
}

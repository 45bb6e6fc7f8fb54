// Stand-in for the POI service SDK's extra place data (display hints); fields are added by its users.
package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * Display data that the POI service sends with a place.
 */
public class RpcPoiExtendInfo implements Serializable {
    /** Icon shown left of the place in lists. */
    public String poi_left_icon;
}

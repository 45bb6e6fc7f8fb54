// Stand-in for the POI service SDK's place tag: a named label of a place.
package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * A label the POI service attaches to a place, e.g. "airport".
 */
public class RpcPoiBaseInfoTag implements Serializable {
    public String name;
    public String contentColor;
    public String backgroundColor;
}

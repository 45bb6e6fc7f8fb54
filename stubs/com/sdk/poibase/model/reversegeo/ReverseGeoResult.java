// Stand-in for the POI service SDK's reverse-geocode answer: the city and the places at the position.
package com.sdk.poibase.model.reversegeo;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

public class ReverseGeoResult implements Serializable {
    public int errno = -1;
    public String errmsg;
    public int city_id;
    public String city_name;
    public ArrayList<RpcPoi> rego_result;
}

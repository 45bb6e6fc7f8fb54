// Stand-in for the POI service SDK's station function area: a named part of a station with its pick-up places.
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

public class StationV2FunctionArea implements Serializable {
    public String name;
    public ArrayList<RpcPoi> poiList;
}

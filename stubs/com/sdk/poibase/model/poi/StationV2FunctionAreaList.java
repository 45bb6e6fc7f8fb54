// Stand-in for the POI service SDK's station function-area list: the areas of one station.
package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.ArrayList;

public class StationV2FunctionAreaList implements Serializable {
    public String stationName;
    public ArrayList<StationV2FunctionArea> areas;
}

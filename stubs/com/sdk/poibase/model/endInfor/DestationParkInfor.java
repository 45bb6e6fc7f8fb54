// Stand-in for the POI service SDK's parking data of a destination.
package com.sdk.poibase.model.endInfor;

import java.io.Serializable;

public class DestationParkInfor implements Serializable {
    /** The parking lines, encoded; empty when the destination has none. */
    public String parkLineList;
}

/*
 * Holds one cached GPS point in the field layout the locating service's messages use, and formats
 * it as one comma-separated log line.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * A cached GPS point as the locating service's messages carry it.
 */
public class gps_info_t {
    public double lon;
    public double lat;
    public double dir;
    public double acy;
    /** 0 WGS-84, 1 GCJ-02. */
    public int coordinate;
    public double spd;
    public long ts;

    public String toLogString() {
        // Writes latitude before longitude, unlike the field order, so anything reading this line
        // must split it in that order.
        return lat + "," + lon + "," + dir + "," + acy + "," + coordinate + "," + spd + "," + ts;
    }
}

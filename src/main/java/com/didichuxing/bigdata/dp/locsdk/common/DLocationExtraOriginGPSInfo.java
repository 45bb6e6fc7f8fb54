/*
 * Plain holder of one GNSS fix's time, longitude, latitude and accuracy; the fields are public and
 * the getters return them unchanged, so both ways of reading see the same value.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * The GNSS fix a fused fix started from.
 */
public class DLocationExtraOriginGPSInfo implements DLocationExtra {
    public long gnssTsMs;
    public double gnssLon;
    public double gnssLat;
    public float gnssAcc;

    public long getGnssTsMs() {
        return gnssTsMs;
    }

    public double getGnssLon() {
        return gnssLon;
    }

    public double getGnssLat() {
        return gnssLat;
    }

    public float getGnssAcc() {
        return gnssAcc;
    }
}

/*
 * Holds one candidate position from the locating service's answer: GCJ-02 coordinates, accuracy,
 * confidence values and the provider it came from.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * One candidate position in the locating service's answer (GCJ-02).
 */
public class location_info_t {
    public double lon_gcj;
    public double lat_gcj;
    public int accuracy;
    public double confidence;
    public double transprob;
    /** "didi_wifi" or "didi_cell". */
    public String provider;
}

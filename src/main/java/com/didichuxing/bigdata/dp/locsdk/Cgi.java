/*
 * Plain data holder with public fields for one observed cell, and nothing here checks their
 * ranges.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * One cell the phone sees: its global identity and signal.
 */
public class Cgi {
    /** 1 GSM, 2 CDMA, 3 WCDMA, 4 LTE, 6 NR. */
    public int type;
    /**
     * Mobile country code. mnc is the network code within that country.
     */
    public int mcc;
    public int mnc;
    /** Location area / tracking area code (CDMA: network id). */
    public int lac;
    /** Cell id (CDMA: base station id). */
    public long cid;
    /** Signal strength, dBm. */
    public int rssi;
    public boolean registered;
}

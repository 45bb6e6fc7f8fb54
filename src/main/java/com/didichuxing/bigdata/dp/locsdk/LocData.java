/*
 * Mutable record that DIDILocation.fromLocData turns into a fix; lon, lat, accuracy,
 * coordinateType, provider, timestamp and a positive elapsedRealtime carry over, while confidence
 * and transprob stay here.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * One position the network locating service answered for a Wi-Fi/cell request.
 */
public class LocData {
    public double lon;
    public double lat;
    public int accuracy;
    /** Confidence of this candidate, 0..1. */
    public double confidence;
    /** Probability of moving here from the previous fix, 0..1. */
    public double transprob;
    /** "didi_wifi", "didi_cell" or "gps". */
    public String provider;
    /** 0 WGS-84, 1 GCJ-02. */
    public int coordinateType;
    /** Wall-clock time of the fix, ms. */
    public long timestamp;
    /** Elapsed-realtime of the fix, ms. */
    public long elapsedRealtime;

    @Override
    public String toString() {
        return "LocData{" + lat + "," + lon + ",acc=" + accuracy + ",confi=" + confidence + ",provider=" + provider + "}";
    }
}

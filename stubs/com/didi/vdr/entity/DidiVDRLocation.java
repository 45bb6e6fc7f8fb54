// Stand-in for the dead-reckoning (VDR) engine's fix: position, bearing and speed arrays with their confidences and sources, times and engine states, as the engine or converter fills them.
package com.didi.vdr.entity;

public class DidiVDRLocation {
    /** lon, lat, altitude. */
    public double[] pos = new double[3];
    /** Horizontal and vertical accuracy. */
    public float[] posa = new float[2];
    /** Horizontal and vertical sources. */
    public int[] poss = new int[2];
    /** Bearing, pitch and roll. */
    public float[] a = new float[3];
    /** Bearing, pitch and roll confidence. */
    public float[] ac = new float[3];
    /** Bearing, pitch and roll sources. */
    public int[] as = new int[3];
    public float s;
    public float sc;
    public int ss;
    public long tg;
    public long ts;
    public long ts_elapsed_realtime;
    public long localTime;
    public int src;
    public int eskfSrc;
    public int fusionStatus;
    public int staticStatus;
    public int vdrErrorCode;
    public int vdr_recall_state;
    public float vdr_bearing;
    public float vdr_bearing_confidence;
    public float vdr_angle_diff;
    public float confidence4Use;
    public float ekfGpsAccuracy;
    public double gnssLon;
    public double gnssLat;
    public float gnssAcc;
    public long gnssTsMs;
}

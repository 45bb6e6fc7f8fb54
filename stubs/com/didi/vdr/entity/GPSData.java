// Stand-in for the VDR trace SDK's GPS record under construction: the fields a GPS trace record is built from.
package com.didi.vdr.entity;

public class GPSData {
    public double mLon;
    public double mLat;
    public double mAltitude;
    public float mAccuracy;
    public float mSpeed;
    public float mBearing;
    public int mHasAlmanacNumber;
    public int mHasEphemerisNumber;
    public int mSatelliteNumber;
    public int mUseInFixNumber;
    public long mTimestamps;
    public long mGPSTimestamps;
    public float hdop;
    public float pdop;
    public float vdop;
    public String mSatelliteInfos = "";
    public String mOrderId = "";
    public int mGpsSource;
    public float mVerticalAccuracyMeters;
    public float mSpeedAccuracyMetersPerSecond;
    public float mBearingAccuracyDegrees;
}

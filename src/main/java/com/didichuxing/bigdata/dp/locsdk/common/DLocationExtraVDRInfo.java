/*
 * Plain data holder for the engine-side values of one fused fix: position, attitude, speed and
 * engine states. Every field is public and has a getter that returns it unchanged, so whoever
 * fills the fix can set values directly. Nothing here checks ranges or keeps fields consistent
 * with each other.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * What the VDR engine knows of a fused fix: its own position, attitude, speed, their confidences
 * and sources, and the engine's states (slope 0 out of / 1 in a tunnel, low confidence 1 / high 0).
 */
public class DLocationExtraVDRInfo implements DLocationExtra {
    public double longitude;
    public double latitude;
    public double altitude;
    public float horizontalAccuracy;
    public float verticalAccuracy;
    public float vdrBearing;
    public float pitch;
    public float roll;
    /**
     * Each confidence sits beside the value it shares a name with, and each Src int below does the
     * same; the int codes have no meaning defined in this class and are stored exactly as given.
     */
    public float vdrBearingConfidence;
    public float pitchConfidence;
    public float rollConfidence;
    public int vdrBearingSrc;
    public int pitchSrc;
    public int rollSrc;
    public int horizontalSrc;
    public int verticalSrc;
    public float speed;
    public float speedConfidence;
    public int speedSrc;
    /**
     * timeGap and timestampMs are separate longs, and nothing in this class derives one from the
     * other, so whoever fills the object must keep them in step.
     */
    public long timeGap;
    public long timestampMs;
    public int vdrSource4Statistics;
    public int eskfSrc;
    public int staticStatus;
    public float vdrAngleDiff;
    public int vdrRecallState;
    public float vdrAllSceneConfidence4Use;
    public int vdrErrorCode;
    public int fusionStatus;
    /**
     * Values other than the two codes named in the class comment are stored as they are, since
     * there is no setter or check.
     */
    public int slopeStatus;
    public int lowConfidenceStatus;

    /**
     * The getters do no copying or conversion, so a field written after one getter call is what
     * the next call returns.
     */
    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public float getVdrBearing() {
        return vdrBearing;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public float getVdrBearingConfidence() {
        return vdrBearingConfidence;
    }

    public float getPitchConfidence() {
        return pitchConfidence;
    }

    public float getRollConfidence() {
        return rollConfidence;
    }

    public int getVdrBearingSrc() {
        return vdrBearingSrc;
    }

    public int getPitchSrc() {
        return pitchSrc;
    }

    public int getRollSrc() {
        return rollSrc;
    }

    public int getHorizontalSrc() {
        return horizontalSrc;
    }

    public int getVerticalSrc() {
        return verticalSrc;
    }

    public float getSpeed() {
        return speed;
    }

    public float getSpeedConfidence() {
        return speedConfidence;
    }

    public int getSpeedSrc() {
        return speedSrc;
    }

    public long getTimeGap() {
        return timeGap;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public int getVdrSource4Statistics() {
        return vdrSource4Statistics;
    }

    public int getEskfSrc() {
        return eskfSrc;
    }

    public int getStaticStatus() {
        return staticStatus;
    }

    public float getVdrAngleDiff() {
        return vdrAngleDiff;
    }

    public int getVdrRecallState() {
        return vdrRecallState;
    }

    public float getVdrAllSceneConfidence4Use() {
        return vdrAllSceneConfidence4Use;
    }

    public int getVdrErrorCode() {
        return vdrErrorCode;
    }

    public int getFusionStatus() {
        return fusionStatus;
    }

    public int getSlopeStatus() {
        return slopeStatus;
    }

    public int getLowConfidenceStatus() {
        return lowConfidenceStatus;
    }
}

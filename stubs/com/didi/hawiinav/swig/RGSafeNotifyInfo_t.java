// Stand-in for the navigation engine's native safety notice pushed to the engine struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGSafeNotifyInfo_t {
    private RGSafeNotifyTypeEnum interveneType;
    private RGAISafeStrategyEnum strategy;
    private RGSafeVoiceFlag voiceFlag;
    private RGGeoPoint_LonLat_t geoPoint = new RGGeoPoint_LonLat_t();
    private BigInteger linkId = BigInteger.ZERO;
    private int limitSpeed;
    private float aiUsedSpeed;
    private int distance;
    private int timestamp;
    private String mapVersion;
    private String ttsContent;

    /**
     * Every field is write-only in this stub, while SWIG struct wrappers generate a getter beside
     * each setter.
     */
    public void setInterveneType(RGSafeNotifyTypeEnum interveneType) {
        this.interveneType = interveneType;
    }

    public void setStrategy(RGAISafeStrategyEnum strategy) {
        this.strategy = strategy;
    }

    public void setVoiceFlag(RGSafeVoiceFlag voiceFlag) {
        this.voiceFlag = voiceFlag;
    }

    public void setGeoPoint(RGGeoPoint_LonLat_t geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setLinkId(BigInteger linkId) {
        this.linkId = linkId;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public void setAiUsedSpeed(float aiUsedSpeed) {
        this.aiUsedSpeed = aiUsedSpeed;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setMapVersion(String mapVersion) {
        this.mapVersion = mapVersion;
    }

    public void setTtsContent(String ttsContent) {
        this.ttsContent = ttsContent;
    }
}

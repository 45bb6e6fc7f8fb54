/*
 * Pairs a countdown record and an index with a reason for hiding it; the reason starts at None,
 * and setHideReason returns the same object so calls can be chained.
 */
package com.didi.hawiinav.light;

public class LightHideInfo {
    public TrafficLightCountdownData countdownData;
    public int index;
    public TrafficLightCountdownData.LightHideReasonEnum hideReason = TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_None;

    public LightHideInfo(TrafficLightCountdownData countdownData, int index) {
        this.countdownData = countdownData;
        this.index = index;
    }

    public LightHideInfo setHideReason(TrafficLightCountdownData.LightHideReasonEnum reason) {
        this.hideReason = reason;
        return this;
    }

    public TrafficLightCountdownData.LightHideReasonEnum getHideReason() {
        return hideReason;
    }
}

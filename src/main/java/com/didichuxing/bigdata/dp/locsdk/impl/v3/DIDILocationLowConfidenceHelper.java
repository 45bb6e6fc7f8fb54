/*
 * One eagerly created, process-wide flag that starts false; because it is volatile, a value set on
 * one thread is read on any other without locking.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * Whether the fused provider's last output came only from inertial reckoning (low confidence).
 */
public class DIDILocationLowConfidenceHelper {
    private static final DIDILocationLowConfidenceHelper INSTANCE = new DIDILocationLowConfidenceHelper();

    private volatile boolean lowConfidence;

    public static DIDILocationLowConfidenceHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLowConfidence() {
        return lowConfidence;
    }

    public void setLowConfidence(boolean lowConfidence) {
        this.lowConfidence = lowConfidence;
    }
}

// Stand-in for the identity-check SDK's business types (which check a flow runs).
package com.didi.safety.onesdk;

public enum BIZ_TYPE {
    TYPE_FACE,
    TYPE_OCR,
    TYPE_AUDIO,
    TYPE_CAR_FACE,
    TYPE_EID,
    TYPE_GLOBAL_FACE,
    TYPE_GLOBAL_OCR,
    TYPE_GLOBAL_BIOMETRIC
}

package com.didi.payment.sign.sdk.sign;

import signcallback.SignResultCallback;

/**
 * A signing channel: its request for a result callback, the result's dispatch and its release.
 */
public interface SignSdk {

    void setCallback(SignResultCallback callback);

    void dispatchResult(int result, SignResultCallback callback);

    void release();
}

/*
 * Callback pair for showing a sign-guide bubble built from a SignGuideModel and for hiding it
 * again.
 */
package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.sdk.method.model.SignGuideModel;

/**
 * Shows and hides the bubble that offers a password-free agreement above the pay button.
 */
public interface ISignBubbleGuideListener {

    void showBubble(SignGuideModel model);

    void hideBubble();
}

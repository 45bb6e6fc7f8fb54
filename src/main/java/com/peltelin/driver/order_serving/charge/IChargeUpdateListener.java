/*
 * Callback that receives each real-time fee record pushed by ChargeReceiverManager.
 */
package com.peltelin.driver.order_serving.charge;

public interface IChargeUpdateListener {
    void onFeeUpdated(final NOrderRealTimeFee orderRealTimeFee);
}

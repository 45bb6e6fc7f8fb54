/*
 * Two one-method callback interfaces; each reports success together with the order id.
 */
package com.peltelin.driver.order_serving;

/**
 * 服务流程对外的回调
 */
public interface IOrderServingCallbacks {

    /**
     * 结束计费的结果
     */
    interface IChargeEndCallback {
        void onChargeEnd(boolean success, String oid);
    }

    /**
     * 完单结算的结果
     */
    interface ITripEndCallback {
        void onTripEnd(boolean success, String oid);
    }
}

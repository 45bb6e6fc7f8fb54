// Stand-in for the business SDK's order-cancel contract: the order module hears cancels by driver and passenger.
package com.didi.sdk.business.api.serving;

import android.content.Context;

public interface CancelProcessor {

    /** Hears cancel messages. */
    interface OrderCancelMsgConsumer {
    }

    /** A cancel of one order. */
    class OrderCancelMsg {
        public String orderId;
        public String reason;
        public String content;

        public String getOrderId() {
            return orderId;
        }
    }

    class PassengerCancelOrderMsg extends OrderCancelMsg {
    }

    class DriverCancelOrderMsg extends OrderCancelMsg {
    }

    void registerConsumer(OrderCancelMsgConsumer consumer);

    void unregisterConsumer(OrderCancelMsgConsumer consumer);

    void onPassengerCancel(PassengerCancelOrderMsg msg);

    void onDriverCancel(DriverCancelOrderMsg msg);

    void handleCancel(Context context, String orderId);
}

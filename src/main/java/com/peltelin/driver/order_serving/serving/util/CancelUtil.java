/*
 * Builds a driver-cancel message from the order id, reason and content, and passes it to the
 * cancel processor of the order service found through the service locator.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.serving.CancelProcessor;

import orderapi.OrderServingApi;
import servicelocator.ServiceLocator;

/**
 * A cancel made by the driver, handed to the order module's cancel processor.
 */
public final class CancelUtil {

    private CancelUtil() {
    }

    public static void cancelOrder(String oid, String reason, String content) {
        OrderServingApi api = ServiceLocator.load(OrderServingApi.class).get();
        // With no registered service or no order id, the cancel is silently dropped.
        if (api == null || oid == null) {
            return;
        }
        CancelProcessor.DriverCancelOrderMsg msg = new CancelProcessor.DriverCancelOrderMsg();
        msg.orderId = oid;
        msg.reason = reason;
        msg.content = content;
        api.getCancelProcessor().onDriverCancel(msg);
    }
}

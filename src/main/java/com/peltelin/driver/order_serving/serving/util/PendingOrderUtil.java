/*
 * Checks synchronously for an active order in the order cache and reports found or none to the
 * callback, with a flag marking the check as in progress.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Whether the driver still has an order to serve: an active order in the order cache.
 */
public final class PendingOrderUtil {

    /** Hears how a check ended. */
    public interface PendingOrderCheckCallback {
        void onCheckFailed();

        void onPendingOrderFound(String orderId);

        void onNoPendingOrder();
    }

    private static volatile boolean checking;

    private PendingOrderUtil() {
    }

    public static void checkPendingOrder(PendingOrderCheckCallback callback) {
        // The flag is cleared in finally, so it is true only while the cache lookup runs, and
        // isPendingChecking is already false when the callback runs.
        checking = true;
        String orderId;
        try {
            orderId = OrderCache.getInstance().getFirstActiveOrderId();
        } finally {
            checking = false;
        }
        if (callback == null) {
            return;
        }
        if (orderId != null) {
            callback.onPendingOrderFound(orderId);
        } else {
            callback.onNoPendingOrder();
        }
    }

    public static void stopCheck() {
        checking = false;
    }

    public static boolean isPendingChecking() {
        return checking;
    }
}

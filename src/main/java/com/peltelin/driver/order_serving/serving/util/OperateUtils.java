/*
 * Routes to an order's page: a cached order goes straight to its status page, and any other order
 * is loaded first through FlowServingOrderUtils.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Takes the driver to where an order is operated: the page its status asks for, loading the
 * order first when it is not in the cache.
 */
public final class OperateUtils {

    private static final OperateUtils INSTANCE = new OperateUtils();

    public static OperateUtils getInstance() {
        return INSTANCE;
    }

    private OperateUtils() {
    }

    public void handleOrderOperate(Activity activity, String oid) {
        NOrderInfo order = OrderCache.getInstance().getOrder(oid);
        if (order != null) {
            FlowServingOrderUtils.goActivityByStatus(order, null);
        } else {
            // Loading shows only when an activity was passed. No extras or callback are given, so
            // a failed load is only logged.
            FlowServingOrderUtils.loadOrderAndGo(oid, null, activity != null, null, null);
        }
    }
}

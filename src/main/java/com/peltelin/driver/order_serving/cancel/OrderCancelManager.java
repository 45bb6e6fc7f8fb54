/*
 * A single process-wide instance records each driver cancellation in a thread-safe map keyed by
 * order id, then announces it through LocalBroadcastManager, so only receivers inside this app
 * hear it. Callers hand a CancelModel to onOrderCanceled, and receivers read the order id, reason
 * and content back off the intent. clearOrder empties the whole map at the end of a trip.
 */
package com.peltelin.driver.order_serving.cancel;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.order_serving.ServingConstant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the orders cancelled during the current trip and tells the app's pages about each
 * cancellation with the local broadcast {@link #ACTION_ORDER_CANCELED}, the driver-cancel action
 * the serving page and the status broadcaster listen for (extras "params_oid", "reason", "content").
 */
public class OrderCancelManager {

    public static final String ACTION_ORDER_CANCELED = ServingConstant.ACTION_ORDER_CANCELED_BY_DRIVER;

    private static final OrderCancelManager INSTANCE = new OrderCancelManager();

    private final Map<String, CancelModel> canceled = new ConcurrentHashMap<>();

    public static OrderCancelManager getInstance() {
        return INSTANCE;
    }

    public void onOrderCanceled(CancelModel model) {
        // A model without an order id has no map key, so it is neither stored nor broadcast.
        if (model == null || model.orderId == null) {
            return;
        }
        // A second cancellation of the same order replaces the earlier model and is still
        // broadcast again.
        canceled.put(model.orderId, model);
        Context context = MineTorApplication.getInstance();
        Intent intent = new Intent(ACTION_ORDER_CANCELED)
                .putExtra("params_oid", model.orderId)
                .putExtra("reason", model.reason)
                .putExtra("content", model.content);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The trip is over: forgets its cancelled orders.
     */
    public void clearOrder(String travelId) {
        canceled.clear();
    }
}

/*
 * Serves a single order through three states keyed by status: pickup 1, waiting 2 and sending off
 * 4. startServing processes the cached order, starts listening for bottom-button clicks and close
 * broadcasts, and enters the state for the order's status. The receiver passes a bottom click to
 * the current state and closes the page when a close broadcast names the served order.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.WaitPassengerState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

/**
 * 单个订单（非拼车）的服务控制器：去接乘客 -> 等待乘客 -> 送乘客
 */
public class NormalServingController extends BaseServingController {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read at each broadcast, so the check uses whatever order is cached at that moment.
            NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
            String action = intent.getAction();
            // With no current order or no action there is nothing to act on.
            if (order == null || TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case ServingConstant.ACTION_ORDER_BOTTOM_CLICK:
                    IState state = stateManager.currentState();
                    if (state != null) {
                        // The current state handles the bottom button; it gets null because the
                        // click carries no data.
                        state.process(null);
                    }
                    break;
                // Cancellation by either side and a status error are handled alike: the order is
                // dropped and the page closes.
                case ServingConstant.ACTION_ORDER_CANCEL_BY_PASSENGER:
                case ServingConstant.ACTION_ORDER_CANCELED_BY_DRIVER:
                case ServingConstant.ACTION_ORDER_STATUS_ERROR:
                    String oid = intent.getStringExtra("params_oid");
                    // Only the served order counts, and a broadcast for another oid is ignored.
                    // TextUtils.equals treats two nulls as equal, so a missing oid matches only an
                    // order whose id is null.
                    if (TextUtils.equals(oid, order.mOrderId)) {
                        AppLogger.getInstance().log("NormalServingController order closed: " + action);
                        // The order is removed from the cache before the page closes.
                        OrderServingClient.removeOrderFromCache(oid, false);
                        finishActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public NormalServingController(FragmentActivity context) {
        super(context);
    }

    @Override
    public void registerStates() {
        // Status values become the state manager's keys, and goNextState looks states up by the
        // same keys.
        stateManager.registerState(CommonNOrderInfo.STATUS_PICKUP, GetPassengerState.class);
        stateManager.registerState(CommonNOrderInfo.STATUS_WAITING, WaitPassengerState.class);
        stateManager.registerState(CommonNOrderInfo.STATUS_SENDOFF, SendPassengerState.class);
    }

    @Override
    public void startServing(Intent intent) {
        super.startServing(intent);
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // With nothing cached, the page closes before any receiver is registered or any state is
        // entered.
        if (order == null) {
            finishActivity();
            return;
        }
        ServingUtil.processOrder(order);
        registerReceivers();
        // Enters the starting state directly; later moves go through goNextState via the shared
        // callback.
        stateManager.changeState(order.toServingState(), null, servingCallback());
    }

    @Override
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ServingConstant.ACTION_ORDER_BOTTOM_CLICK);
        filter.addAction(ServingConstant.ACTION_ORDER_CANCEL_BY_PASSENGER);
        filter.addAction(ServingConstant.ACTION_ORDER_CANCELED_BY_DRIVER);
        filter.addAction(ServingConstant.ACTION_ORDER_STATUS_ERROR);
        // Removed the same way in unregisterReceivers, which exitServing calls.
        BroadcastUtil.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceivers() {
        BroadcastUtil.unregisterReceiver(receiver);
    }
}

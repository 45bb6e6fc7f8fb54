/*
 * Turns a new-order push payload into a BroadOrder and hands it to BroadOrderManager for the UI,
 * while recording in the shared BroadOrderConfig whether the broadcast parsed. A null payload is
 * ignored without marking anything, and a payload that fails to parse counts as a broadcast
 * failure.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhBroadOrderDiPushListener;

import org.json.JSONObject;

public class BizBroadOrderPushReceiver extends HhBroadOrderDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject json) {
        if (json == null) return;

        BroadOrder order = BroadOrder.parse(json);
        BroadOrderConfig config = BroadOrderManager.getInstance().getConfig();
        if (order != null) {
            config.markBroadSuccess();

            // The receipt is tracked with the order's id, source and three order flags before the
            // order is passed on to the manager.
            BroadOrderBizOmegaUtil.trackReceiveOrder(order.getOrderId(), order.getOrderSource(), order.mIsSerial, order.mIsZhipaiOrder,order.mPullType);
            AppLogger.getInstance().log("broadOrder Received: " + order.toString());
            //给BroadOrderManager, 通知给UI
            BroadOrderManager.getInstance().receiveOrder(order);
        } else {
            config.markBroadFail();
        }

    }
}

/*
 * Parses a passenger-cancellation push into BroadOrderResultCancelled, logs it and forwards it to
 * the BroadOrderManager's shared cache through notifyCancelledFromPush.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderCache;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderCancelledDiPushListener;

import org.json.JSONObject;

/**
 * 乘客取消订单的PUSH。
 */
public class BizOrderCancelledPushReceiver extends HhOrderCancelledDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject json) {
        if (json == null) return;

        BroadOrderResultCancelled cancelResult = BroadOrderResultCancelled.parse(json);
        // Null payloads and payloads that fail to parse are dropped silently; unlike the new-order
        // and strive-fail receivers, no config counter is updated.
        if (cancelResult != null) {
            AppLogger.getInstance().log("broadOrder cancelled Received -> " + cancelResult.toString());
            BroadOrderCache cache = BroadOrderManager.getInstance().getCache();
            cache.notifyCancelledFromPush(cancelResult);
        }

    }
}

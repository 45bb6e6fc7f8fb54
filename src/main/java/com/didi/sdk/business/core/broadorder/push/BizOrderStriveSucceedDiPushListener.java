/*
 * Handles a push reporting a successful grab, parsing it with parseSuccess rather than the parse
 * used for failures, then logging it and passing it to the shared cache through
 * notifyStriveSucceed.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderCache;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderStriveSucceedDiPushListener;

import org.json.JSONObject;

/**
 * 抢单成功的PUSH。
 */
public class BizOrderStriveSucceedDiPushListener extends HhOrderStriveSucceedDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject json) {
        if (json == null) return;

        BroadOrderStriveResult striveResult = BroadOrderStriveResult.parseSuccess(json);

        // A null or unparseable payload is dropped without touching BroadOrderConfig.
        if (striveResult != null) {
            AppLogger.getInstance().log("broadOrder strive succeed Received -> " + striveResult.toString());
            BroadOrderCache cache = BroadOrderManager.getInstance().getCache();
            cache.notifyStriveSucceed(striveResult);
        }

    }
}

/*
 * Handles a push reporting that a grab attempt failed: the parsed BroadOrderStriveResult is logged
 * and passed to the shared cache through notifyStriveFailed, and the outcome is counted in
 * BroadOrderConfig.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderCache;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderStriveFailDiPushListener;

import org.json.JSONObject;

/**
 * 抢单的结果(一定失败）的PUSH。
 */
public class BizOrderStriveFailDiPushListener extends HhOrderStriveFailDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject json) {
        if (json == null) return;

        BroadOrderStriveResult striveResult = BroadOrderStriveResult.parse(json);

        BroadOrderConfig conf = BroadOrderManager.getInstance().getConfig();
        // A parsed result counts as a lost grab via markPkFail; an unparseable payload is counted
        // instead with markBroadFail, the same counter the new-order receiver uses for bad
        // broadcasts.
        if (striveResult != null) {

            conf.markPkFail();
            // 记录数据
            AppLogger.getInstance().log("broadOrder strive failed Received -> " + striveResult.toString());
            BroadOrderCache cache = BroadOrderManager.getInstance().getCache();
            cache.notifyStriveFailed(striveResult);

        } else {
            conf.markBroadFail();
        }

    }
}

/*
 * One shared instance that wraps a non-empty log string in a single-parameter event and sends it
 * through Omega.trackEvent; null or empty logs are dropped.
 */
package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the logs the fused provider wants uploaded, as analytics events.
 */
public class UgcLogUploadManager {
    private static final UgcLogUploadManager INSTANCE = new UgcLogUploadManager();

    public static UgcLogUploadManager getInstance() {
        return INSTANCE;
    }

    public void uploadLog(String log) {
        if (log == null || log.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("log", log);
        Omega.trackEvent("map_locsdk_ugc_log", params);
    }
}

/*
 * Routes the switch SDK's log callbacks into the app. Ordinary logs become one analytics event
 * each, and errors become error-level log lines. Null logs are dropped.
 */
package com.didi.sdk.foundation.apollo.core;

import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppLogger;
import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;

import java.util.HashMap;

/**
 * 开关 SDK 的日志：普通日志埋点，错误写入日志
 */
public class ApolloLogImpl implements ILogDelegate {

    @Override
    public void trackLog(ApolloLog log) {
        if (log != null) {
            // The extra info is copied into a fresh map for the tracker.
            AnalyticsHub.getInstance().trackEvent("apollo_log", new HashMap<>(log.getExtraInfo()));
        }
    }

    @Override
    public void trackError(ApolloErrorLog log) {
        if (log != null) {
            AppLogger.getInstance().error("Apollo", log.getMessageKey() + ": " + log.getErrorMsg());
        }
    }
}

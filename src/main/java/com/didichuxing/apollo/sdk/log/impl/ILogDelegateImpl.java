/*
 * Forwards Apollo logs to Omega analytics: trackLog copies the log's string entries into a map and
 * sends them as an "apollo_log" event, while trackError sends one key/value pair as an
 * "apollo_error" event.
 */
package com.didichuxing.apollo.sdk.log.impl;

import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ILogDelegateImpl implements ILogDelegate {

    public ILogDelegateImpl() {
    }

    @Override
    public void trackLog(ApolloLog log) {
        HashMap<String, Object> hashMap = new HashMap<>();
        Set<Map.Entry<String, String>> entries = log.getEntries();
        // A null or empty entry set still sends the event, just with an empty map.
        if (entries != null && !entries.isEmpty()) {
            for (Map.Entry<String, String> entry : entries) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Omega.trackEvent("apollo_log", "", hashMap);
    }

    @Override
    public void trackError(ApolloErrorLog log) {
        String key = log.getMessageKey();
        String value = log.getMessage();
        // A null key or message sends no event at all, unlike trackLog, which always sends one.
        if (key == null || value == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(key, value);
        Omega.trackEvent("apollo_error", "", hashMap);
    }
}

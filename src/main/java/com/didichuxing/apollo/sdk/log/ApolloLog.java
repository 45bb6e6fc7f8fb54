/*
 * Mutable bag of string pairs. put overwrites a repeated key, and both getters expose the live map
 * rather than a copy.
 */
package com.didichuxing.apollo.sdk.log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One log event of the toggle client: named values handed to the log delegate.
 */
public class ApolloLog {

    public final Map<String, String> extraInfo = new HashMap<>();

    public ApolloLog put(String key, String value) {
        extraInfo.put(key, value);
        // Returns itself so calls chain, as in put("a", "1").put("b", "2").
        return this;
    }

    public Set<Map.Entry<String, String>> getEntries() {
        return extraInfo.entrySet();
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}

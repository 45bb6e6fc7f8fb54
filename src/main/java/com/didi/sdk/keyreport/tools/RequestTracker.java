/*
 * Counts request failures per API path in two concurrent maps, one for server errors and one for
 * network failures. It logs each occurrence through ReportLogger under the ReportLog tag.
 */
package com.didi.sdk.keyreport.tools;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求失败统计：按接口路径计数服务端错误和网络失败。
 */
public final class RequestTracker {
    private static final Map<String, Integer> SERVER_ERRORS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> REQUEST_FAILURES = new ConcurrentHashMap<>();

    private RequestTracker() {
    }

    public static void trackServerError(String path) {
        // merge adds one atomically per key, so concurrent calls for the same path lose no counts;
        // the first error of a path stores 1. A null path throws, because ConcurrentHashMap
        // rejects null keys.
        SERVER_ERRORS.merge(path, 1, Integer::sum);
        ReportLogger.warn("ReportLog", "server error: " + path);
    }

    public static void trackRequestFailure(String path, IOException e) {
        REQUEST_FAILURES.merge(path, 1, Integer::sum);
        ReportLogger.error("ReportLog", e, "request failure: " + path);
    }
}

// Stand-in for the quality-report SDK's thread pool kinds.
package com.didichuxing.mas.sdk.quality.report.threadpool;

public enum ThreadPoolType {
    CACHED,
    CUSTOM,
    FIXED,
    SCHEDULED,
    SINGLE
}

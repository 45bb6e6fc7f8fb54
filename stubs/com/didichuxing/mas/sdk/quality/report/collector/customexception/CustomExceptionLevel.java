// Stand-in for the quality SDK's custom-exception level.
package com.didichuxing.mas.sdk.quality.report.collector.customexception;

public enum CustomExceptionLevel {
    INFO,
    WARN,
    ERROR,
    CRITICAL
}

/*
 * getFlavor only returns the fixed cap of 500, typed long, which is the type
 * DriverDatabase.queryUnreportedTracks takes for its limit.
 */
package com.didi.sdk.business.core.locationreport;

/**
 * 计费点缓存的定制项
 */
public final class LocationReportFlavor {
    /** 一次最多加载的未上报计费点条数 */
    public static final long MAX_UNREPORTED_TRACKS = 500;

    private LocationReportFlavor() {
    }

    public static long getFlavor() {
        return MAX_UNREPORTED_TRACKS;
    }
}

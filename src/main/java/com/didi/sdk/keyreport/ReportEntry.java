/*
 * Carries the page's activity, the fixed reporter info and the order for one report flow, plus at
 * most one pending report. startReport records the report type and POI and logs the type with the
 * POI id; calling it again replaces the earlier pair. release clears both pending fields, so they
 * are null before any start and after release.
 */
package com.didi.sdk.keyreport;

import android.app.Activity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

/**
 * Starts a key report from a page: what is reported (a new place or an error in a place), about
 * which POI, with the reporter's fixed info and the order it concerns.
 */
public class ReportEntry {
    private static final String TAG = "ReportEntry";

    public final Activity activity;
    public final FixInfo fixInfo;
    public final Object orderInfo;
    private DetailPageType pendingType;
    private PoiInfo pendingPoi;

    public enum DetailPageType {
        TYPE_ADD_NEW,
        TYPE_REPORT_ERROR
    }

    /** The POI a report is about; location is the map position it was picked at. */
    public static class PoiInfo {
        public String poiId;
        public String address;
        public String displayName;
        public Object location;
        public String locationType;
        public String entranceType;
        public String userId;
    }

    public ReportEntry(Activity activity, FixInfo fixInfo, Object orderInfo) {
        this.activity = activity;
        this.fixInfo = fixInfo;
        this.orderInfo = orderInfo;
    }

    /** Holds the report for its page until the page releases it. */
    public void startReport(DetailPageType type, PoiInfo poiInfo) {
        pendingType = type;
        pendingPoi = poiInfo;
        // The null check lets a report start without a POI; the log then shows poi=null.
        AppLogger.getInstance().info(TAG, "startReport " + type + " poi=" + (poiInfo == null ? null : poiInfo.poiId));
    }

    /** Drops the pending report of the page. */
    public void release(Activity activity) {
        pendingType = null;
        pendingPoi = null;
    }
}

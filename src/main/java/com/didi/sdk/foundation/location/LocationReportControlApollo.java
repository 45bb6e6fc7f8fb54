/*
 * Exposes the Apollo toggle that allows location reporting in the background.
 */
package com.didi.sdk.foundation.location;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * 后台定位（位置上报）开关
 */
final class LocationReportControlApollo {
    public static final String TOGGLE_NAME = "hh_location_report_control";
    public static final Control control = new Control();

    private LocationReportControlApollo() {
    }

    static final class Control {
        /** 开关打开时允许后台定位 */
        boolean isEnabled() {
            // The toggle is read on every call and not cached here.
            return Apollo.getToggle(TOGGLE_NAME).allow();
        }
    }
}

// Stand-in for the navigation SDK's route reporting: each report becomes a log line.
package com.didi.nav.sdk.driver.utils;

import android.util.Log;

public class RouteReportUtils {
    private static final String TAG = "RouteReport";

    public static void reportRouteSuccess(String orderId, String routeId) {
        Log.i(TAG, "route ok order=" + orderId + ", route=" + routeId);
    }

    public static void reportRouteFail(String orderId) {
        Log.i(TAG, "route failed order=" + orderId);
    }
}

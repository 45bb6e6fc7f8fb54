// Stand-in for the map router SDK's entry: the one report callback the map's one-key report asks.
package com.didichuxing.map.maprouter.sdk.base;

public final class MapRouterSdk {
    private static volatile BaseOnOnekeyReportListener reportCallback;

    private MapRouterSdk() {
    }

    public static void setReportCallback(BaseOnOnekeyReportListener callback) {
        reportCallback = callback;
    }

    public static BaseOnOnekeyReportListener getReportCallback() {
        return reportCallback;
    }
}

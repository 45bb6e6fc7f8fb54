// Stand-in for the navigation SDK's driver navigation settings pages and external navigation launcher: a plain stand-in that records each request in the log (the pages and navigation apps are outside the app).
package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.util.Log;

public class DriverSettingFunctions {
    private static final String TAG = "DriverSetting";

    public static void openNavDetail(Context context, String orderId, boolean fromSetting, int scene) {
        Log.i(TAG, "open nav detail order=" + orderId + ", scene=" + scene);
    }

    public static void startDriverNav(Context context, String orderId, boolean startNow, boolean fromSetting) {
        Log.i(TAG, "start driver nav order=" + orderId + ", startNow=" + startNow);
    }

    public static void startExternalNav(Context context, String orderId, boolean startNow, boolean auto) {
        Log.i(TAG, "start external nav order=" + orderId + ", startNow=" + startNow + ", auto=" + auto);
    }

    public static void showNavPathDialog(Context context, String orderId, boolean finalNavi, boolean fromSetting) {
        Log.i(TAG, "show nav path dialog order=" + orderId + ", final=" + finalNavi);
    }
}

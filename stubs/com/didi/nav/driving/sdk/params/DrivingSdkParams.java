// Stand-in for the driving-navigation SDK's parameters: the app context and key it runs with.
package com.didi.nav.driving.sdk.params;

import android.content.Context;

public final class DrivingSdkParams {
    private static Context context;
    private static String appKey;

    private DrivingSdkParams() {
    }

    public static void init(Context context, String appKey) {
        DrivingSdkParams.context = context == null ? null : context.getApplicationContext();
        DrivingSdkParams.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }
}

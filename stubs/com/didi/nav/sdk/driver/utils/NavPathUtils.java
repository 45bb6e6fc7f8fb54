// Stand-in for the navigation SDK's third-party navigation paths: tells the path kinds apart by name; the other navigation apps are outside the app, so a start is only logged.
package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.util.Log;

import com.didi.map.outer.model.LatLng;

public class NavPathUtils {

    public static boolean isBaidu(String navPath) {
        return navPath != null && navPath.toLowerCase().contains("baidu");
    }

    public static boolean isAmap(String navPath) {
        return navPath != null && (navPath.toLowerCase().contains("amap") || navPath.toLowerCase().contains("gaode"));
    }

    public static void startThirdNav(Context context, String navPath, LatLng point, String name, boolean auto,
            String orderId) {
        Log.i("NavPathUtils", "start " + navPath + " to " + name + " " + point + ", order=" + orderId);
    }
}

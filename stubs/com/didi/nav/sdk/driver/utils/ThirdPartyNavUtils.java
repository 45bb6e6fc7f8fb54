// Stand-in for the navigation SDK's third-party navigation launcher: opens the chosen navigation app (package) on the destination.
package com.didi.nav.sdk.driver.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.didi.map.outer.model.LatLng;

public class ThirdPartyNavUtils {
    private static final String TAG = "ThirdPartyNav";

    public static boolean launch(Context context, String navPath, LatLng destination, String poiUid, boolean startNow, String orderId) {
        if (context == null || destination == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + destination.latitude + "," + destination.longitude + "?q=" + destination.latitude + "," + destination.longitude));
        intent.setPackage(navPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "no navigation app " + navPath + " for order " + orderId);
            return false;
        }
    }
}

// Stand-in for the trace SDK's utilities: the active network's type code as text (-1 offline).
package com.ddtaxi.common.tracesdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TraceSdkUtils {
    public static String getNetworkTypeCode(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return String.valueOf(info != null && info.isConnected() ? info.getType() : -1);
    }
}

// Stand-in for the map SDK's system info: clock, package, OS version, network type and an install id.
package com.didi.hawaii.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.didi.hawaii.basic.HWContextProvider;

import java.util.UUID;

public class HWSystem {
    private static final String OMEGA_ID = UUID.randomUUID().toString();

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getPackageName() {
        Context context = HWContextProvider.getContext();
        return context != null ? context.getPackageName() : null;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkType() {
        Context context = HWContextProvider.getContext();
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase();
    }

    /** Analytics id of this process's install. */
    public static String getOmegaId() {
        return OMEGA_ID;
    }
}

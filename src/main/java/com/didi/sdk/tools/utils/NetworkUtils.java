/*
 * Returns DeviceInfo.getNetworkTypeFor's answer for the context unchanged.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;

import deviceinfo.DeviceInfo;

/**
 * 当前网络类型
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static String getNetworkType(Context context) {
        return DeviceInfo.getNetworkTypeFor(context);
    }
}

/*
 * Returns the local IP address by handing the context to DeviceInfo.getLocalIpFor and passing its
 * result back unchanged.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;

import deviceinfo.DeviceInfo;

/**
 * 设备信息
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static final class IpAddress {

        private IpAddress() {
        }

        /** 本机 IP 地址 */
        public static String getIpAddress(Context context) {
            return DeviceInfo.getLocalIpFor(context);
        }
    }
}

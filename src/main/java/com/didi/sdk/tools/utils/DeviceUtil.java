/*
 * Reports whether the active network is connected, reading the connectivity service from the
 * application that ApplicationHolder gives, so callers need no context.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config8.ApplicationHolder;

/**
 * Facts about the device the pages ask for.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** The network connection. */
    public static final class Network {
        private Network() {
        }

        /** Whether a network connection is up. */
        public static boolean isAvailable() {
            ConnectivityManager manager = (ConnectivityManager) ApplicationHolder.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // No manager and no active network both give false.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}

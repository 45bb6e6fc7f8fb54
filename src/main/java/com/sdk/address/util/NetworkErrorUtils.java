/*
 * Decides whether a failure came from the network by looking at the direct cause of the throwable.
 */
package com.sdk.address.util;

import android.text.TextUtils;

/**
 * 网络错误工具方法
 */
public class NetworkErrorUtils {

    public static boolean isNetworkError(Throwable cause) {
        if (cause != null) {
            // Only one level down is checked: the passed throwable's own type and any deeper
            // causes are ignored.
            Throwable rootCause = cause.getCause();
            if (rootCause != null) {
                String rootCauseStr = rootCause.toString();
                if (!TextUtils.isEmpty(rootCauseStr)) {
                    // The match is on substrings of toString, which begins with the class name, so
                    // a cause such as java.net.ConnectException matches.
                    if (rootCauseStr.contains("ConnectException")) {
                        return true;
                    } else if (rootCauseStr.contains("SocketTimeoutException")) {
                        return true;
                    } else if (rootCauseStr.contains("UnknownHostException")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}

/*
 * One static handler that shows a short toast when WeChat is missing.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.kf.universal.pay.onecar.R;

/**
 * What the payment does when WeChat is not on the phone: tells the driver so.
 */
public final class WXPackageUtil {

    private WXPackageUtil() {
    }

    public static void handleNotInstalled(Context context) {
        // With a null context nothing happens: no toast and no exception.
        if (context != null) {
            Toast.makeText(context, R.string.universal_wx_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Every message goes to the app logger at info level under the single tag ModeSettings.
 */
package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.business.api.AppLogger;

/**
 * What the mode-settings module needs from the app: logging.
 */
public final class SpiDepsApi {
    private static final String TAG = "ModeSettings";

    private SpiDepsApi() {
    }

    public static void log(String msg) {
        AppLogger.getInstance().info(TAG, msg);
    }
}

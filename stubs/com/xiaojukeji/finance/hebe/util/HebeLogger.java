// Stand-in for the finance SDK's logger: formatted lines to the Android log.
package com.xiaojukeji.finance.hebe.util;

import android.util.Log;

public final class HebeLogger {
    private HebeLogger() {
    }

    public static void log(String format, Object... args) {
        Log.i("Hebe", String.format(format, args));
    }
}

// Stand-in for the transfer library's log: writes to the Android log.
package com.anbase.downup;

import android.util.Log;

public final class FLog {
    private FLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

// Stand-in for the security SDK's native library: there is no native code here, so nothing is reported and no config is fetched.
package com.didi.security.wireless;

import android.content.Context;

public final class SecurityLib {
    private SecurityLib() {
    }

    /** The downgrade config; none without the native library. */
    public static String nativeSyncRequestDowngradeConfig(Context context) {
        return null;
    }

    public static String nativeGetDowngradeApiError() {
        return "native security library unavailable";
    }

    public static void report(int type, String key, String value) {
    }
}

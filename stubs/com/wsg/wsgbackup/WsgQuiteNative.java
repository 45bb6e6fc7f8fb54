// Stand-in for the security SDK's native collector (libquiet): the native library is not available here, so each probe answers null.
package com.wsg.wsgbackup;

import android.content.Context;

public class WsgQuiteNative {

    public static String j1() {
        return null;
    }

    public static String j2() {
        return null;
    }

    public static String j3(Context context) {
        return null;
    }

    public static String j4(Context context) {
        return null;
    }
}

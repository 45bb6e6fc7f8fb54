/*
 * Wraps the native library teemo_android behind a static flag that records whether it is usable.
 * Loading failure in the static block clears the flag, and so does an exception or a nonzero
 * result from init in initTeemo. Once the flag is cleared, initTeemo does nothing and
 * detectIpStack returns 1 without calling native code. dispatchCallback hands calls to
 * handleCallback, which logs type 0 content at debug level.
 */
package com.didiglobal.teemo;

import android.content.Context;

class TeemoJni {

    public static final String TAG = "TeemoJni";

    /**
     * Static, so a failure seen by any instance disables native calls for every instance.
     */
    public static boolean soLoaded = true;

    static {

        try {
            System.loadLibrary("teemo_android");
        } catch (Throwable e) {
            soLoaded = false;
            Logger2.logger.error(TAG, "load so error", e);
        }
    }

    public TeemoJni() {}

    public native int init(Context context);

    public native int localIPStackDetect();

    public void initTeemo(Context context) {
        if (!soLoaded) {
            return;
        }
        // Starts at -1 so that an exception thrown by init still counts as a nonzero result and
        // clears soLoaded.
        int ret = -1;
        try {
            ret = init(context);
        } catch (Throwable e) {
            Logger2.logger.error(TAG, "init error", e);
        }
        if (ret != 0) {
            soLoaded = false;
        }
    }

    public int detectIpStack() {
        if (!soLoaded) {
            return 1;
        }
        try {
            return localIPStackDetect();
        } catch (Throwable e) {
            Logger2.logger.error(TAG, "get ip stack error", e);
            return 1;
        }
    }

    public Object dispatchCallback(int type, int code, String nContent,
                                   byte[] microtimes) {
        try {
            System.out.println("devuser::: callback " + nContent);
            // Any Throwable from handling is swallowed here, and the caller then gets null.
            return handleCallback(type, code, nContent, microtimes);
        } catch (Throwable e) {
        }
        return null;
    }

    public final Object handleCallback(int type, int code, String nContent, byte[] microtimes) {
        switch(type) {
            case 0:
                Logger2.logger.debug(nContent);
                break;
            default:
                break;
        }
        return null;
    }
}

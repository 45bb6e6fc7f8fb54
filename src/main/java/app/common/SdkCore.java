/*
 * Holds the running check's parameters in one static field. It is volatile, so a set on one thread
 * is seen by readers on others, and it is null until set.
 */
package app.common;

import com.didi.safety.onesdk.OneSdkParam;

/** The parameters of the identity check that is running, as its start sets them. */
public final class SdkCore {
    private static volatile OneSdkParam sdkParam;

    private SdkCore() {
    }

    public static OneSdkParam getSdkParam() {
        return sdkParam;
    }

    public static void setSdkParam(OneSdkParam param) {
        sdkParam = param;
    }
}

// Stand-in for the app-quality (crash and performance) SDK's start: records that it was launched; monitors and uploads nothing.
package com.didichuxing.mas.sdk.quality.init;

import android.app.Application;

public final class MASSDK {
    private static volatile String omegaSdkVersion;
    private static volatile boolean launched;

    private MASSDK() {
    }

    public static void setOmegaSDKVersion(String version) {
        omegaSdkVersion = version;
    }

    public static void launch(Application application) {
        launched = true;
    }

    public static boolean isLaunched() {
        return launched;
    }
}

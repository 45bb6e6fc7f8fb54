// Stand-in for the upgrade SDK: no upgrade server here; the called names get the SDK and release it.
package com.didichuxing.upgrade.sdk;

public class UpgradeSDK {
    private static final UpgradeSDK INSTANCE = new UpgradeSDK();
    private volatile boolean released;

    /** The SDK instance. */
    public static UpgradeSDK getInstance() {
        return INSTANCE;
    }

    /** Releases what the SDK holds for the home page. */
    public void release() {
        released = true;
    }
}

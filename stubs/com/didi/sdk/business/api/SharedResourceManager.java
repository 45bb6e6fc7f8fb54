// Stand-in for the business SDK's shared resources (sound pool, caches): nothing is held here, so release only logs.
package com.didi.sdk.business.api;

public class SharedResourceManager {
    private static final SharedResourceManager INSTANCE = new SharedResourceManager();

    public static SharedResourceManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        AppLogger.getInstance().log("SharedResourceManager", "released");
    }
}

// Stand-in for the business SDK's start-up helper: marks the home page's start-up once per process.
package com.didi.sdk.business.api;

public class StartupHelper {
    private static final StartupHelper INSTANCE = new StartupHelper();
    private volatile boolean initialized;

    public static StartupHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (!initialized) {
            initialized = true;
            AppLogger.getInstance().info("StartupHelper", "home start-up");
        }
    }
}

// Stand-in for the location SDK's multi-location sync: no second location source here, it only records that it was started.
package com.didi.sdk.business.api;

public class MultiLocSyncManager {
    private static final MultiLocSyncManager INSTANCE = new MultiLocSyncManager();
    private boolean started;

    public static MultiLocSyncManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}

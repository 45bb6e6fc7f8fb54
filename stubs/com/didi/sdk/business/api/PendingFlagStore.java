// Stand-in for the business SDK's pending-launch flag: whether a launch is still waiting for the home page.
package com.didi.sdk.business.api;

public class PendingFlagStore {
    private static final PendingFlagStore INSTANCE = new PendingFlagStore();
    private volatile boolean pending;

    public static PendingFlagStore getInstance() {
        return INSTANCE;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}

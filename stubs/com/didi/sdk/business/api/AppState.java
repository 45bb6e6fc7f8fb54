// Stand-in for the business SDK's app state (foreground, process) entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class AppState {
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }
}

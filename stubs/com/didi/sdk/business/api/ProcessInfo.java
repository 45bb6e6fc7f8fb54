// Stand-in for the business SDK's process info: whether this is the main process and whether the app is in front.
package com.didi.sdk.business.api;

public final class ProcessInfo {
    private static final ProcessInfo INSTANCE = new ProcessInfo();

    public static ProcessInfo getInstance() {
        return INSTANCE;
    }

    public boolean isMainProcess() {
        return new LifecycleContext(AppContextProvider.getInstance().getApplication()).isMainProcess();
    }

    public boolean isForeground() {
        return BusinessApi.foreground();
    }
}

// Stand-in for the business SDK's app-lifecycle contract: the app registers how it reports the foreground, stops its services and exits (META-INF/services).
package com.didi.sdk.business.api;

public interface AppLifecycleApi {

    static AppLifecycleApi getInstance() {
        return BusinessApi.load(AppLifecycleApi.class);
    }

    /** Hears the app go to the foreground (1) or the background (2). */
    interface ForegroundListener {
        void onForegroundStateChanged(int state);
    }

    void addForegroundListener(ForegroundListener listener);

    void removeForegroundListener(ForegroundListener listener);

    boolean isAppForeground();

    void bringToFrontIfBackground();

    void exitApp();

    void exitAndKillProcess();

    void stopServices();

    boolean isMainProcess();
}

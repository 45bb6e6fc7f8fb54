// Stand-in for the business SDK's context provider: hands out the running Application.
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }

    public Application getApplication() {
        return BusinessApi.application();
    }
}

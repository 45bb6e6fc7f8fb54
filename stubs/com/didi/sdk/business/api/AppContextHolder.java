// Stand-in for the business SDK's context holder: hands out the running Application.
package com.didi.sdk.business.api;

import android.content.Context;

public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }
}

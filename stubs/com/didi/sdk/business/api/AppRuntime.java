// Stand-in for the business SDK's runtime holder: hands out the running Application.
package com.didi.sdk.business.api;

import android.content.Context;

public class AppRuntime {
    private static final AppRuntime INSTANCE = new AppRuntime();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }
}

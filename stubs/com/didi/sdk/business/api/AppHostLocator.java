// Stand-in for the business SDK's host locator: hands out the running Application's context.
package com.didi.sdk.business.api;

import android.content.Context;

public class AppHostLocator {
    private static final AppHostLocator INSTANCE = new AppHostLocator();

    public static AppHostLocator getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }
}

// Stand-in for the business SDK's service locator: hands the registered services the running Application's context.
package com.didi.sdk.business.api;

import android.content.Context;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }

    public android.app.Activity getCurrentActivity() {
        return BusinessApi.top();
    }
}

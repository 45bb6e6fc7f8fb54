// Stand-in for the business SDK's context holder: hands out the running Application.
package com.didi.sdk.business.api;

import android.content.Context;

public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return BusinessApi.application();
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }
}

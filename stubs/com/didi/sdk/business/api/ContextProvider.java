// Stand-in for the business SDK's context provider: hands out the running Application.
package com.didi.sdk.business.api;

import android.content.Context;

public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }
}

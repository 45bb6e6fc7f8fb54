// Stand-in for the business SDK's app delegate: the running application's context.
package com.didi.sdk.business.api;

import android.content.Context;

public class AppDelegate {
    private static final AppDelegate INSTANCE = new AppDelegate();

    public static AppDelegate getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppEnvironment.getInstance().getAppContext();
    }
}

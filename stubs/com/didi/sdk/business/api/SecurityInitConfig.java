// Stand-in for the business SDK's security start-up settings: the application and whether the SDK runs in company mode.
package com.didi.sdk.business.api;

import android.app.Application;

public class SecurityInitConfig {
    private final Application application;
    private final boolean com;

    public SecurityInitConfig(Application application, boolean com) {
        this.application = application;
        this.com = com;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isCom() {
        return com;
    }
}

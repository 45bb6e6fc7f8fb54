// Stand-in for the business SDK's lifecycle context: the Application a lifecycle callback runs for.
package com.didi.sdk.business.api;

import android.app.Application;

public class LifecycleContext {
    private final Application application;

    public LifecycleContext(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}

// Stand-in for the business SDK's application lifecycle contract that the app's delegates implement.
package com.didi.sdk.business.api;

public interface ApplicationLifecycleListener {
    void onCreate(LifecycleContext context);

    void onProcessExit(LifecycleContext context);

    void onTerminate(LifecycleContext context);
}

// Stand-in for the business SDK's lifecycle listener base: every callback does nothing unless overridden.
package com.didi.sdk.business.api;

public abstract class AbstractApplicationLifecycleListener implements ApplicationLifecycleListener {

    @Override
    public void onCreate(LifecycleContext context) {
    }

    @Override
    public void onProcessExit(LifecycleContext context) {
    }

    @Override
    public void onTerminate(LifecycleContext context) {
    }
}

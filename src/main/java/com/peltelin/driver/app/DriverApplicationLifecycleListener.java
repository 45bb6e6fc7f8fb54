/*
 * Fans each lifecycle call out to every ApplicationLifecycleListener that ServiceLocator loads, in
 * the order the loader returns them.
 */
package com.peltelin.driver.app;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.LifecycleContext;

import servicelocator.ServiceLocator;

/**
 * The lifecycle handler that {@link app.config8.DriverLifecycleDispatcher} creates by name: hands
 * each application lifecycle call to every registered {@link ApplicationLifecycleListener}
 * (META-INF/services), in registry order.
 */
public class DriverApplicationLifecycleListener implements ApplicationLifecycleListener {

    @Override
    public void onCreate(LifecycleContext context) {
        // ServiceLocator.load is called anew for each lifecycle call. The loop has no try, so a
        // listener that throws keeps every listener after it from hearing the call.
        for (ApplicationLifecycleListener listener : ServiceLocator.load(ApplicationLifecycleListener.class)) {
            listener.onCreate(context);
        }
    }

    @Override
    public void onProcessExit(LifecycleContext context) {
        for (ApplicationLifecycleListener listener : ServiceLocator.load(ApplicationLifecycleListener.class)) {
            listener.onProcessExit(context);
        }
    }

    @Override
    public void onTerminate(LifecycleContext context) {
        for (ApplicationLifecycleListener listener : ServiceLocator.load(ApplicationLifecycleListener.class)) {
            listener.onTerminate(context);
        }
    }
}

// Stand-in for the performance SDK's launch recorder: while enabled, each launch cost goes to the analytics stand-in with the launch's params.
package com.didi.tools.performance.launch;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import app.launch.LaunchTracker;

public class LaunchRecorder {

    public static volatile boolean enabled;

    private static final Map<String, Object> params = new HashMap<>();
    private static final Map<String, Object> pageParams = new HashMap<>();
    private static volatile LaunchTracker.ParamsSupplier supplier;

    public static synchronized void setParams(Map<String, Object> values) {
        params.clear();
        if (values != null) {
            params.putAll(values);
        }
    }

    public static synchronized void setPageParams(Map<String, Object> values) {
        pageParams.clear();
        if (values != null) {
            pageParams.putAll(values);
        }
    }

    public static void setParamsSupplier(LaunchTracker.ParamsSupplier value) {
        supplier = value;
    }

    public static synchronized void recordCost(String name, long cost) {
        if (!enabled) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>(params);
        attrs.putAll(pageParams);
        LaunchTracker.ParamsSupplier current = supplier;
        if (current != null && current.getParams() != null) {
            attrs.putAll(current.getParams());
        }
        attrs.put("name", name);
        attrs.put("cost", cost);
        attrs.put("version", VersionUtil.version);
        Omega.trackEvent("launch_cost", attrs);
    }
}

/*
 * A static facade over the library's LaunchRecorder and VersionUtil: each method passes its
 * arguments on unchanged and keeps no state of its own.
 */
package app.launch;

import com.didi.tools.performance.launch.VersionUtil;

import java.util.Map;

public class LaunchTracker {
    /**
     * Lets callers give LaunchRecorder an object that supplies a parameter map instead of a fixed
     * map.
     */
    public interface ParamsSupplier {
        Map<String, Object> getParams();
    }
    public static void startLaunchTracking() {
        VersionUtil.init();
    }
    public static void setParams(Map<String, Object> params) {
        com.didi.tools.performance.launch.LaunchRecorder.setParams(params);
    }
    /**
     * Sets the recorder's public static enabled field directly rather than through a method.
     */
    public static void enableTracking() {
        com.didi.tools.performance.launch.LaunchRecorder.enabled = true;
    }
    public static void setPageParams(Map<String, Object> params) {
        com.didi.tools.performance.launch.LaunchRecorder.setPageParams(params);
    }

    public static void setParamsSupplier(ParamsSupplier paramsSupplier) {
        com.didi.tools.performance.launch.LaunchRecorder.setParamsSupplier(paramsSupplier);
    }

    public static void recordCost(String name, long cost) {
        com.didi.tools.performance.launch.LaunchRecorder.recordCost(name, cost);
    }
}

// Stand-in for the tracking SDK's analytics helper: its events go to the analytics stand-in (Omega).
package com.didichuxing.tracklib.component.omega;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaHelper {

    /** The phone lacks a sensor the tracker needs: the OS version and the missing types. */
    public static void trackSensorUnsupported(String info) {
        Map<String, Object> params = new HashMap<>();
        params.put("info", info);
        Omega.trackEvent("tracklib_sensor_unsupported", params);
    }
}

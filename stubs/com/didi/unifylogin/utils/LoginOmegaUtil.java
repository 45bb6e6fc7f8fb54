// Stand-in for the sign-in SDK's analytics helper: keeps the parameters that go with its login events.
package com.didi.unifylogin.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginOmegaUtil {
    private static final Map<String, Object> params = new ConcurrentHashMap<>();

    public static void setOmegaParams(Map<String, Object> omegaParams) {
        params.clear();
        addOmegaParams(omegaParams);
    }

    public static void addOmegaParams(Map<String, Object> omegaParams) {
        if (omegaParams != null) {
            for (Map.Entry<String, Object> e : omegaParams.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
    }
}

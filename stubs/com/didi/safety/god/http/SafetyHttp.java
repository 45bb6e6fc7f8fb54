// Stand-in for the safety SDK's HTTP layer: the common params that each of its requests carries.
package com.didi.safety.god.http;

import java.util.HashMap;
import java.util.Map;

public class SafetyHttp {
    private static final Map<String, Object> COMMON_PARAMS = new HashMap<>();

    public static Map<String, Object> getCommonParams() {
        return COMMON_PARAMS;
    }
}

// Stand-in for the navigation SDK's event reporter: hands the event to the analytics stand-in.
package com.didi.hawiinav.common.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public final class OmegaUtils {
    private OmegaUtils() {
    }

    public static void trackEvent(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}

// Stand-in for the finance SDK's event tracking: events go to the analytics stand-in.
package com.xiaojukeji.finance.hebe.util;

import java.util.Map;

public final class DetectCallback {
    private DetectCallback() {
    }

    public static void track(String name, Map<String, Object> params) {
        com.didichuxing.omega.sdk.Omega.trackEvent(name, params);
    }
}

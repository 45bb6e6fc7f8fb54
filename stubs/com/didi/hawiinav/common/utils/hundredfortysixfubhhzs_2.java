// Stand-in for the navigation SDK's event reporter under its short name: hands the event to the analytics stand-in.
package com.didi.hawiinav.common.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public final class hundredfortysixfubhhzs_2 {
    private hundredfortysixfubhhzs_2() {
    }

    public static void hundredfortysixiwwau(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}

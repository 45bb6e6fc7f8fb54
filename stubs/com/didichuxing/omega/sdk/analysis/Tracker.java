// Stand-in for the analytics SDK's error tracker: a caught error goes to the analytics SDK as an event.
package com.didichuxing.omega.sdk.analysis;

import android.util.Log;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    public static void trackGood(String message, Throwable t) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("message", message);
        attrs.put("error", Log.getStackTraceString(t));
        Omega.trackEvent("omg_good", attrs);
    }
}

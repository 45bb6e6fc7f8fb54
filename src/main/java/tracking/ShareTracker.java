/*
 * Sends one share_result event to Omega with the share's params plus the platform and the result.
 */
package tracking;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the result of a share: the platform, the result (success, fail, cancel) and the share's
 * own params.
 */
public final class ShareTracker {
    public static final String EVENT_SHARE_RESULT = "share_result";

    private ShareTracker() {
    }

    public static void trackShareResult(String platform, Map<String, String> params, String result) {
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        // These are put after the params are copied, so a params entry named platform or result is
        // replaced.
        attrs.put("platform", platform);
        attrs.put("result", result);
        Omega.trackEvent(EVENT_SHARE_RESULT, attrs);
    }
}

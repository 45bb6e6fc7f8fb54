// Stand-in for the slider-captcha SDK's tracking: start, request and result events go to the analytics stand-in.
package verify;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends start, request and result events to Omega with rid, code and message, plus bizAppId and
 * sceneId for non-null param.
 */
public final class VerifyTracker {
    private VerifyTracker() {
    }

    public static void trackStart(HMSliderVerifyParam param, String rid) {
        Omega.trackEvent("slider_verify_start", params(param, rid, 0, null));
    }

    public static void trackRequest(HMSliderVerifyParam param, String rid, int code, String message) {
        Omega.trackEvent("slider_verify_request", params(param, rid, code, message));
    }

    public static void trackResult(HMSliderVerifyParam param, String rid, int code, String message) {
        Omega.trackEvent("slider_verify_result", params(param, rid, code, message));
    }

    private static Map<String, Object> params(HMSliderVerifyParam param, String rid, int code, String message) {
        Map<String, Object> map = new HashMap<>();
        if (param != null) {
            map.put("bizAppId", param.bizAppId);
            map.put("sceneId", param.sceneId);
        }
        map.put("rid", rid);
        map.put("code", code);
        map.put("message", message);
        return map;
    }
}

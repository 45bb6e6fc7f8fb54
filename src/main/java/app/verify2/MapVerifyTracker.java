/*
 * Builds attribute maps for the verification dialog's show, request-begin and request-end moments
 * and hands each to the analytics tracker under a fixed event id. Each method returns without
 * logging when param is null, and each stamps its event with a timestamp from CommonUtil.
 */
package app.verify2;

import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class MapVerifyTracker {

    public static void trackVerifyBegin(VerificationEventParam param) {
        if (null == param) {
            return;
        }

        // verifyResult is the outcome finishWithResult stored on param just before calling this.
        Map<String, Object> attr = new HashMap<>();
        attr.put("time",  CommonUtil.getTimestamp());
        attr.put("mid",   param.mid);
        attr.put("verifyResult", param.result);

        trackEvent("map_verfy_begin", attr);
    }

    /**
     * result is 1 when the request succeeded and 2 when it failed, as passed by the dialog's
     * callback.
     */
    public static void trackVerifyEnd(VerificationEventParam param, VerificationEventResult driverToggleResponse, int result) {
        if (null == param) {
            return;
        }

        Map<String, Object> attr = new HashMap<>();
        attr.put("time",            CommonUtil.getTimestamp());
        attr.put("result",          result);
        attr.put("verifyResult",    param.result);
        // A failed request passes null, so only the timestamp and both result codes are sent.
        if (driverToggleResponse != null) {
            attr.put("missionErrormsg", driverToggleResponse.missionErrormsg);
            attr.put("toastString",     driverToggleResponse.toastString);
        }

        trackEvent("map_verify_end_result", attr);
    }

    public static void trackVerifyShow(VerificationEventParam param) {
        if (null == param) {
            return;
        }

        Map<String, Object> attr = new HashMap<>();
        attr.put("route_id",    param.route_id);
        attr.put("mission_id",  param.mid);
        attr.put("time",        CommonUtil.getTimestamp());
        attr.put("userLocLat",  param.userLocLat);
        attr.put("userLocLng",  param.userLocLng);
        attr.put("order_id",    param.order_id);
        attr.put("type",        param.mType);
        attr.put("user_id",     param.userId);

        trackEvent("map_verification_show", attr);
    }

    /**
     * Single exit point through which all three events reach the analytics SDK.
     */
    public static void trackEvent(String id, Map<String, Object> attr) {
        Omega.trackEvent(id, attr);
    }
}

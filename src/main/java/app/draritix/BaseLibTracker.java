/*
 * Reports library telemetry through Omega's static trackEvent, building a new string-keyed
 * parameter map for each event. HTTP failures carry a type code: either the caller's explicit one,
 * or one derived by RpcClient.isNetworkError from the exception's cause. The other two methods
 * pass their arguments on under fixed keys.
 */
package app.draritix;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class BaseLibTracker {

    public static final String TAG = "DrariTixLibTrack";

    public static final String EVENT_NETWORK_INTERFACE_STATE = "tech_map_network_interface_state";

    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_OTHER = 2;

    /**
     * http请求失败时上报
     *
     * @param url  请求url
     * @param isNs 是否明确告诉了失败类型
     * @param nsv  失败类型
     * @param e    异常类型
     */
    public static void trackHttpResponseFail(String url, boolean isNs, int nsv, Exception e) {
        // An explicit type of 0 is treated as nothing to report, so no event is sent.
        if (isNs && nsv == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", url);
        if (isNs) {
            params.put("type", nsv);
        } else {
            // With no explicit type, a cause whose text names a connect, socket-timeout or
            // unknown-host exception gives TYPE_NETWORK (1). Anything else, including a null
            // exception, gives TYPE_OTHER (2).
            if (RpcClient.isNetworkError(e)) {
                params.put("type", TYPE_NETWORK);
            } else {
                params.put("type", TYPE_OTHER);
            }
        }
        Omega.trackEvent("tech_map_http_res_fail", params);
    }


    public static void trackNetworkInterfaceState(String url, int errorType, int errorCode,
                                                  int networkProtocol) {
        Map<String, Object> params = new HashMap<>();
        // The errorType argument is sent under the product_id key.
        params.put("product_id", errorType);
        params.put("error_code", errorCode);
        params.put("network_interface_type", networkProtocol);

        Omega.trackEvent(EVENT_NETWORK_INTERFACE_STATE, params);
    }

    public static void trackDataInitError(String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_msg", errorMsg);
        Omega.trackEvent("tech_poi_base_lib_data_init_error", params);
    }
}

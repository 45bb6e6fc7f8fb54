/*
 * Static helpers for the report API: one builds the RPC service for a given URL, the other turns a
 * report history parameter into the request's parameter map.
 */
package np;

import android.content.Context;

import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.tools.ReportRpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键上报接口的服务与请求参数。
 */
public final class VersionUtil {
    private VersionUtil() {
    }

    public static ReportRpcService createService(Context context, String url) {
        return new RpcServiceFactory(context).newRpcService(ReportRpcService.class, url);
    }

    public static Map<String, Object> buildParams(ReportHistoryParameter parameter) {
        // A new HashMap on every call; values are put as they are, null values included, and a
        // null parameter throws when its first field is read.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", parameter.orderId);
        params.put("order_type", parameter.orderType);
        params.put("product_id", parameter.productId);
        params.put("city_id", parameter.cityId);
        params.put("source", parameter.getSource());
        return params;
    }
}

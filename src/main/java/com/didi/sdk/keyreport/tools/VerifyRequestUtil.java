/*
 * Packs a verification answer from VerificationEventParam into a flat map and posts it to the
 * verification submit path. Every call builds a fresh RpcServiceFactory and VerifyService proxy
 * against HttpRpcClient's base url. The result reaches the caller's callback on the main thread,
 * as the TargetThread annotation requests.
 */
package com.didi.sdk.keyreport.tools;

import android.content.Context;

import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;
import java.util.Map;

/** Sends the driver's answer to a road-event verification to the report server. */
public final class VerifyRequestUtil {

    /**
     * RpcServiceFactory implements this interface from its annotations: the Path picks the
     * endpoint, and the whole map is passed as the body parameter.
     */
    public interface VerifyService extends RpcService {
        @Path("/report/verification/submit")
        void submit(@BodyParameter("") Map<String, Object> params,
                    @TargetThread(ThreadType.MAIN) Callback<VerificationEventResult> callback);
    }

    private VerifyRequestUtil() {
    }

    public static void requestVerification(Context context, VerificationEventParam param,
                                           RpcService.Callback<VerificationEventResult> callback) {
        // Map keys are the server's field names. param must not be null, because its fields are
        // read directly.
        Map<String, Object> params = new HashMap<>();
        params.put("mission_id", param.mid);
        params.put("route_id", param.route_id);
        params.put("order_id", param.order_id);
        params.put("user_id", param.userId);
        params.put("type", param.mType);
        // result is still -1 if the driver has not answered, and it is sent as is; fill result and
        // duration before calling.
        params.put("result", param.result);
        params.put("duration", param.duration);
        // The driver's latitude and longitude are boxed as Double values, alongside the integer
        // type, result and duration.
        params.put("userLocLat", param.userLocLat);
        params.put("userLocLng", param.userLocLng);
        new RpcServiceFactory(context).newRpcService(VerifyService.class, HttpRpcClient.getBaseUrl())
                .submit(params, callback);
    }
}

/*
 * Declares asynchronous user-center RPC calls that take a HashMap of parameters and return nothing
 * directly. Each call serializes the map as a form and sends it to a path relative to the base URL
 * chosen when the service is created. Each call passes through FinPayHeadersInterception before
 * sending. The reply is parsed into a JSONObject and handed to the callback on the main thread, so
 * callbacks may update UI without switching threads. A parsed reply or a transport IOException
 * reaches the caller only through that callback.
 */
package app.pay.verify;

import com.didichuxing.foundation.io.FormSerializer;
import com.didichuxing.foundation.io.JSONObjectDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.fin.pay.pay.net.FinPayHeadersInterception;

import java.util.HashMap;

import org.json.JSONObject;

import rpcapi.RpcEndpoint;

/**
 * 用户中心相关接口，回调结果为JSONObject
 */
public interface UserPayApi extends RpcService {

    /**
     * The whole map is bound under an empty parameter name, so the caller decides every key that
     * is sent; nothing here checks or adds keys.
     */
    @RpcEndpoint
    @Path("user/query")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void queryUser(@QueryParameter("") HashMap<String, Object> params,
                   @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback
    );


    /**
     * Differs from queryUser only in its path; the callback gets the raw JSONObject, so the caller
     * must read errno and any payload itself.
     */
    @RpcEndpoint
    @Path("user/query_optimal_discount")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void queryOptimalDiscount(@QueryParameter("") HashMap<String, Object> params,
                              @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);



    /**
     * Same serializer, interceptor and main-thread delivery as the other calls; only the path
     * user/query_display_discount changes.
     */
    @RpcEndpoint
    @Path("user/query_display_discount")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void queryDisplayDiscount(@QueryParameter("") HashMap<String, Object> params,
                              @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);



    /**
     * Also identical apart from the path, so any parameter or header change made to one call must
     * be repeated on each sibling to keep them consistent.
     */
    @RpcEndpoint
    @Path("user/query_all_discounts")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void queryAllDiscounts(@QueryParameter("") HashMap<String, Object> params,
                           @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);



    /**
     * Targets user/unifiedpay with the same transport settings; as with the others, a server-side
     * error still arrives through onSuccess as a JSONObject, not through onFailure.
     */
    @RpcEndpoint
    @Path("user/unifiedpay")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void unifiedPay(@QueryParameter("") HashMap<String, Object> params,
                    @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);
}

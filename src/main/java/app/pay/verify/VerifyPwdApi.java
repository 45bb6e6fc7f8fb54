/*
 * Declares four RPC calls that share one setup. The params map is written by FormSerializer, the
 * reply is read as a JSONObject, FinPayHeadersInterception applies to every request, and the
 * callback runs on the main thread. Calls return nothing, so results arrive only through the
 * callback. That lets UI be updated there directly, but long work in the callback holds up the
 * main thread.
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

/**
 * The user center's password and discount calls of the pay-password check, made as the pay
 * API's calls are.
 */
public interface VerifyPwdApi extends RpcService {

    @Path("/verify_password")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void verifyPassword(@QueryParameter("") HashMap<String, Object> params,
                        @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    /**
     * queryDiscounts and queryDiscountsWithKey take the same params map and callback and differ
     * only in path.
     */
    @Path("/query_discounts")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void queryDiscounts(@QueryParameter("") HashMap<String, Object> params,
                        @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    @Path("/query_discounts_with_key")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void queryDiscountsWithKey(@QueryParameter("") HashMap<String, Object> params,
                               @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    @Path("/verify_card_pay")
    @Serialization(FormSerializer.class)
    @Deserialization(JSONObjectDeserializer.class)
    @Interception(FinPayHeadersInterception.class)
    void verifyCardPay(@QueryParameter("") HashMap<String, Object> params,
                       @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);
}

/*
 * Declares an RPC interface whose single call posts a risk check to a gateway path, with every
 * request passing through BizAccessInterceptor first.
 */
package riskcheck;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import app.http2.ContentType;

import vy.RiskCheckSerializer;

@Interception(value = {BizAccessInterceptor.class})
public interface RiskCheckService extends RpcService {
    // oneId, bizCode, token and dataJson become body fields that RiskCheckSerializer encodes under
    // the application/json content type, while queryParams is bound as a query parameter with an
    // empty name; the reply is read by StringDeserializer, and the String callback is delivered on
    // the main thread, so handlers may touch the UI but must not block.
    @Path("sec/risk-gateway/common/dd_carface_check_sdk_jalnovel")
    @Serialization(value = {RiskCheckSerializer.class})
    @Deserialization(value = {StringDeserializer.class})
    @ContentType(contentType = "application/json")
    Object check(@BodyParameter(value = "oneId") String oneId, @BodyParameter(value = "bizCode") int bizCode, @BodyParameter(value = "token") String token, @BodyParameter(value = "dataJson") String dataJson, @QueryParameter(value = "") Map<String, Object> queryParams, @TargetThread(value = ThreadType.MAIN) Callback<String> callback);
}

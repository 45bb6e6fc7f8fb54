/*
 * Declares four risk-gateway endpoints for the OCR SDK as an RpcService interface, whose
 * annotations describe each call. Each call sends a JSON body, takes query parameters as a map and
 * delivers its reply to a callback on the main thread. getOcrSdk names its four body fields one by
 * one, while the other three take the whole body as a map under an empty parameter name. The first
 * two return the raw response string; the last two are decoded with Gson into DoorGodResponse
 * wrappers holding X1 rule-check or VIN-analysis results.
 */
package g30;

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
import com.didichuxing.security.ocr.doorgod.model.DoorGodResponse;
import com.didichuxing.security.ocr.doorgod.model.VinAnalysisRespResult;
import com.didichuxing.security.ocr.doorgod.model.X1RuleCheckRespResult;

import java.util.Map;

import app.http2.ContentType;

/**
 * Set on the interface, so every one of the four methods goes through BizAccessInterceptor;
 * changing it here changes all of them at once. Path, serializer, content type and deserializer
 * are set per method, which is why they repeat on each declaration.
 */
@Interception(BizAccessInterceptor.class)
// Risk gateway endpoints used by the OCR SDK
public interface OcrRiskService extends RpcService {

    // sec/risk-gateway/common/risk_god_get_ocr_sdk - OCR SDK request with explicit body fields
    @Deserialization(StringDeserializer.class)
    @Path("sec/risk-gateway/common/risk_god_get_ocr_sdk")
    @Serialization(serializer.JsonBodySerializer.class)
    @ContentType(contentType = "application/json")
    Object getOcrSdk(@BodyParameter("oneId") String oneId,
                     @BodyParameter("bizCode") int bizCode,
                     @BodyParameter("token") String token,
                     @BodyParameter("dataJson") String dataJson,
                     @QueryParameter("") Map<String, Object> queryParameters,
                     @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);

    // sec/risk-gateway/common/risk_god_get_ocr_sdk_encrypt - Fetch encrypted OCR SDK data
    @Deserialization(StringDeserializer.class)
    @Path("sec/risk-gateway/common/risk_god_get_ocr_sdk_encrypt")
    @Serialization(serializer.JsonBodySerializer.class)
    @ContentType(contentType = "application/json")
    Object getOcrSdkEncrypt(@BodyParameter("") Map<String, Object> bodyParameters,
                            @QueryParameter("") Map<String, Object> queryParameters,
                            @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);

    // sec/risk-gateway/common/risk_god_x1_rule_check_sdk - Run X1 rule check and return structured response
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("sec/risk-gateway/common/risk_god_x1_rule_check_sdk")
    @Serialization(serializer.JsonBodySerializer.class)
    @ContentType(contentType = "application/json")
    Object checkX1Rule(@BodyParameter("") Map<String, Object> bodyParameters,
                       @QueryParameter("") Map<String, Object> queryParameters,
                       @TargetThread(ThreadType.MAIN) RpcService.Callback<DoorGodResponse<X1RuleCheckRespResult>> callback);

    // sec/risk-gateway/common/risk_god_vin_analysis_sdk - Perform VIN analysis and return structured response
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("sec/risk-gateway/common/risk_god_vin_analysis_sdk")
    @Serialization(serializer.JsonBodySerializer.class)
    @ContentType(contentType = "application/json")
    Object analyzeVin(@BodyParameter("") Map<String, Object> bodyParameters,
                      @QueryParameter("") Map<String, Object> queryParameters,
                      @TargetThread(ThreadType.MAIN) RpcService.Callback<DoorGodResponse<VinAnalysisRespResult>> callback);
}

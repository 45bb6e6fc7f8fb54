/*
 * Sends a voiceprint agreement-signing request to the gateway and reports the result through a
 * callback. signAgreement builds an RPC service for the sign path and adds three fixed fields to
 * the caller's parameter object. It then posts that object as a JSON body. A non-null reply with
 * apiCode 200 goes to onSuccess; any other reply goes to onFailed with code 2, and an IOException
 * goes to onFailed with code 1.
 */
package app.voiceprint;

import android.content.Context;

import com.didi.security.diaudio.model.AudioSynParam;
import com.didi.security.diaudio.model.AudioSynResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import app.common.JalnoVel;
import app.deviceinfo.DeviceInfo;
import app.http2.ContentType;
import gateway.GatewayCommon;

import java.io.IOException;
import java.util.Map;

public class VoiceprintSignClient {

    public static final String SIGN_AGREEMENT_PATH = "/verification_voiceprint_signAgreement";

    public Context context;

    public VoiceprintSignClient(Context context) {
        // Keeps the application context rather than the one passed in, so the client does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void signAgreement(AudioSynParam param, final AbsHttpCallback<AudioSynResult> callback) {
        // A new factory and service are created on every call; nothing is cached between requests.
        RpcServiceFactory factory = new RpcServiceFactory(context);
        String host = GatewayCommon.gatewayPath;
        SignAgreementService service = factory.newRpcService(SignAgreementService.class, JalnoVel.buildUrl(host + SIGN_AGREEMENT_PATH));
        
        //统一加
        param.buildDataJson("q", JalnoVel.getEncodedInfo());
        // "Android" is joined straight to the package name with no separator.
        param.buildDataJson("clientOS", "Android"+ DeviceInfo.getPackageName());
        param.buildDataJson("channel", "1");
        
        // The query map is null, so all request data travels in the body.
        service.postSignAgreement(null, param, new RpcService.Callback<AudioSynResult>() {
            @Override
            public void onSuccess(AudioSynResult response) {
                // Only a non-null reply with apiCode 200 counts as success; a null reply or any
                // other code reports failure code 2.
                if (response != null && response.apiCode == 200) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailed(2, "server error");
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport failure is code 1. The message comes from the exception and may be
                // null.
                callback.onFailed(1, e.getMessage());
            }
        });
    }

    //Service interface.
    @Interception(BizAccessInterceptor.class)
    public interface SignAgreementService extends RpcService {

        /**
         * The body is written and read with Gson as JSON. This method's signer and security
         * interceptors apply in addition to BizAccessInterceptor, which is declared on the
         * interface.
         */
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
        @ContentType(contentType = "application/json")
        void postSignAgreement(@QueryParameter(value = "") Map<String, Object> q,
                               @BodyParameter(value = "") AudioSynParam param,
                               final Callback<AudioSynResult> callback
        );
    }
}

/*
 * Posts a face authentication request and passes either the parsed FppAuthResult or the
 * IOException to the caller's AbsHttpCallback through FaceHttpHelper. authenticate builds a proxy
 * for the nested AuthRpc interface on the URL made from AUTH_PATH, then sends the call with query
 * parameters derived from the caller's params.
 */
package app.face;

import android.content.Context;

import com.didi.security.diface.fpp.FppAuthResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import dz.JsonHelper;

import common.UrlHelper;

import app.http2.ContentType;

import java.io.IOException;
import java.util.Map;

public class FaceAuthClient {

    public Context appContext;

    public FaceAuthClient(Context ctx) {
        // Only the application context is kept, so the client does not hold on to a shorter-lived
        // context such as an Activity.
        appContext = ctx.getApplicationContext();
    }

    public void authenticate(Map<String, Object> params, final AbsHttpCallback<FppAuthResult> callback) {
        RpcServiceFactory factory = new RpcServiceFactory(appContext);
        AuthRpc rpc = factory.newRpcService(AuthRpc.class, UrlHelper.buildUrl(AUTH_PATH));
        Map<String, Object> queryParams = FaceHttpHelper.buildQueryParams(JsonHelper.toJson(params));
        // params is used twice: its JSON form is the input to the query parameters, and the map
        // itself is sent as the body.
        rpc.authenticate(queryParams, params, new RpcService.Callback<FppAuthResult>() {
            @Override
            public void onSuccess(FppAuthResult result) {
                FaceHttpHelper.notifySuccess(callback, result);
            }

            @Override
            public void onFailure(IOException e) {
                FaceHttpHelper.notifyFailure(callback, e);
            }
        });
    }

    @Interception(BizAccessInterceptor.class)
    public interface AuthRpc extends RpcService {
        /**
         * Gson converters handle both directions: the body goes out as application/json and the
         * response is parsed into FppAuthResult.
         */
        @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
        @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
        @ContentType(contentType = "application/json")
        void authenticate(@QueryParameter("") Map<String, Object> queryParams,
                          @BodyParameter("") Map<String, Object> body,
                          final Callback<FppAuthResult> callback);
    }

    public static final String AUTH_PATH = "/sec/risk-gateway/common/dd_face_faceplus_sdk_auth";
}

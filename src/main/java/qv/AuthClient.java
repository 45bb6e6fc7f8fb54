/*
 * Sends auth query and sign requests through the RPC framework and turns each reply into success
 * or a coded failure on an AbsHttpCallback. Each public method builds a fresh service proxy for
 * its URL, adds four extras to the request object, and posts it as JSON via Gson with the
 * interceptors declared on its interface. Both methods map a reply with apiCode 200 to onSuccess,
 * any other or null reply to failure code 2, and a transport IOException to code 1.
 */
package qv;

import android.content.Context;

import com.didi.security.diface.protocol.AuthCheckParam;
import com.didi.security.diface.protocol.AuthResult;
import com.didi.security.diface.protocol.AuthSynParam;
import com.didi.security.diface.protocol.AuthSyncResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import common.UploadManager;
import deviceinfo.DeviceInfo;
import http2.HttpContentType;
import video.VideoConfig;

import java.io.IOException;
import java.util.Map;

public class AuthClient {

    public Context context;

    public AuthClient(Context context) {
        // Keeps only the application context, so a passed Activity is not held; a null context
        // throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    /**
     * Proxy interface for the query call; the interceptor on the interface is applied along with
     * the two listed on the method.
     */
    @Interception(BizAccessInterceptor.class)
    public interface AuthQueryService extends RpcService {
        @HttpContentType(contentType = "application/json")
        @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
        @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
        @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
        void queryAuth(
                @QueryParameter("") Map<String, Object> header,
                @BodyParameter("") AuthCheckParam body,
                Callback<AuthResult> callback
        );
    }

    public static final String QUERY_PATH = "/dd_face_auth_query_unsigned";

    public void queryAuth(AuthCheckParam param, final AbsHttpCallback<AuthResult> callback) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        // A new factory and proxy are built on every call, with the URL rebuilt from
        // VideoConfig.baseUrl plus the path each time.
        AuthQueryService queryService = factory.newRpcService(AuthQueryService.class, UploadManager.buildUrl(VideoConfig.baseUrl + QUERY_PATH));
        param.buildExtra("q", UploadManager.getEncodedInfo());
        param.buildExtra("sdkVersion", UploadManager.getSdkVersion());
        param.buildExtra("clientOS", "Android" + DeviceInfo.getPackageNameNow());
        param.buildExtra("channel", "1");

        // A null header map is passed, and the param object becomes the JSON body.
        queryService.queryAuth(null, param, new RpcService.Callback<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                // A null reply or any apiCode other than 200 is reported as failure code 2 with a
                // fixed message, dropping any detail the server sent.
                if (authResult != null && authResult.apiCode == 200) {
                    callback.onSuccess(authResult);
                } else {
                    callback.onFailed(2, "server error");
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport failures use code 1; the message comes from getMessage and can be
                // null.
                callback.onFailed(1, e.getMessage());
            }
        });
    }

    @Interception(BizAccessInterceptor.class)
    public interface AuthSyncService extends RpcService {
        @HttpContentType(contentType = "application/json")
        @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
        @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
        @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
        void syncAuth(
                @QueryParameter("") Map<String, Object> header,
                @BodyParameter("") AuthCheckParam body,
                Callback<AuthSyncResult> callback
        );
    }

    public static final String SIGN_PATH = "/dd_face_auth_sign";

    /**
     * Same flow as queryAuth but against SIGN_PATH; the AuthSynParam is sent as the AuthCheckParam
     * body the service declares, a type it is assignable to.
     */
    public void syncAuth(AuthSynParam param, final AbsHttpCallback<AuthSyncResult> callback) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        AuthSyncService syncService = factory.newRpcService(AuthSyncService.class, UploadManager.buildUrl(VideoConfig.baseUrl + SIGN_PATH));
        param.buildExtra("q", UploadManager.getEncodedInfo());
        param.buildExtra("sdkVersion", UploadManager.getSdkVersion());
        param.buildExtra("clientOS", "Android" + DeviceInfo.getPackageNameNow());
        param.buildExtra("channel", "1");

        syncService.syncAuth(null, param, new RpcService.Callback<AuthSyncResult>() {
            @Override
            public void onSuccess(AuthSyncResult result) {
                if (result != null && result.apiCode == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(2, "server error");
                }
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailed(1, e.getMessage());
            }
        });
    }
}

/*
 * Declares an RPC service that posts a video file, token, bizCode, sessionId and an extra string
 * together as one multipart form. A nested factory binds the interface to the upload endpoint
 * under the configured service root. Callers get an instance from ServiceFactory.create, call v1,
 * and receive the outcome through the callback.
 */
package branotro;

import android.content.Context;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.File;

import serializer.MultipartSerializer;

import app.common.JalnoVel;
import app.http2.ContentType;

/**
 * Every call on this interface passes through both interceptors before it is sent.
 */
@Interception({BizAccessInterceptor.class, SignerRpcInterceptor.class})
public interface VideoUploadApi extends RpcService {

    // Each body parameter becomes one part of the form, and Gson parses the reply into the
    // callback's result type; the callback runs on the main thread.
    @ContentType(contentType = "multipart/form-data")
    @Serialization(MultipartSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    void v1(@BodyParameter("token") String token, @BodyParameter("bizCode") String bizCode,
                      @BodyParameter("sessionId") String sessionId,
                      @BodyParameter("video") File video,
                      @BodyParameter("extra") String extra,
                      @TargetThread(ThreadType.MAIN)
                      final callback.ResultCallback<NewBaseResult<ResultNothing>, ResultNothing> callBack);

    class ServiceFactory {
        public static VideoUploadApi create(final Context context) {
            RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
            // The service root is read on each create call, so instances created after it changes
            // use the new root.
            String serviceRoot = application.video.ServiceConfig.serviceRoot;

            return rpcServiceFactory.createService(VideoUploadApi.class,
                    JalnoVel.buildUrl(serviceRoot + "/dd_face_upload_universal_video"));
        }
    }
}

/*
 * Declares the RPC call that posts an audio file as multipart/form-data to /speech/audio/file. The
 * scene, command, encryption flag, Base64 key, result, SDK version, country, pid and sync values
 * travel as form fields. HeaderRpcInterceptor adds the request headers, and a Gson deserializer
 * parses the reply into an UploadResponse, which is passed to the callback.
 */
package app.speech.upload;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.xiaoju.didispeech.upload.HeaderRpcInterceptor;
import com.xiaoju.didispeech.upload.model.UploadResponse;

import http.HttpMultipart;

import java.io.File;

public interface UploadService extends RpcService {

    /**
     * Each BodyParameter name becomes a form part name, and the File argument is sent as the
     * "audio" part.
     */
    @Path("/speech/audio/file")
    @Interception(HeaderRpcInterceptor.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @HttpMultipart(contentType = "multipart/form-data")
    void upload(@BodyParameter("audio") File audioFile,
                @BodyParameter("scene_id") String sceneId,
                @BodyParameter("command") String command,
                @BodyParameter("encryption") int encryption,
                @BodyParameter("encryption_key") String keyBase64,
                @BodyParameter("reserve") String reserve,
                @BodyParameter("result") int result,
                @BodyParameter("sdkversion") String sdkVersion,
                @BodyParameter("country") String country,
                @BodyParameter("pid") String pid,
                @BodyParameter("sync") int sync,
                Callback<UploadResponse> callback);
}

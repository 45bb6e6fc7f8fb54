/*
 * Declares two remote calls that upload a recorded voice file as a multipart form request and
 * deliver an UploadResponse to a callback. On each method, the annotations pick a map-based
 * serializer for the request and Gson for the reply. Query parameters carry the identifiers,
 * timing, size and key fields, while the file and the caller, business and extra strings go in the
 * body. The two calls differ only in how the upload is identified and in the language field.
 */
package app.upload;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.io.File;

import oz.HashMapSerializer;

import app.http2.Multipart;

public interface VoiceUploadService extends RpcService {
    /**
     * Identifies the upload with a token and a single oid value, and is the only call of the two
     * that sends lang.
     */
    @Serialization(HashMapSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Multipart(contentType = "multipart/form-data")
    void uploadVoiceByOid(@QueryParameter("token") String token,
                          @QueryParameter("oid") String oid,
                          @QueryParameter("utc_offset") int utcOffset,
                          @BodyParameter("voice_file") File voiceFile,
                          @QueryParameter("file_size") long fileSize,
                          @QueryParameter("voice_length") long voiceLength,
                          @QueryParameter("start_time") String startTime,
                          @QueryParameter("end_time") String endTime,
                          @QueryParameter("lang") String lang,
                          @BodyParameter("caller") String caller,
                          @BodyParameter("business_id") String businessId,
                          @BodyParameter("extra_info") String extraInfo,
                          @QueryParameter("encrypt_key") String encryptKey,
                          Callback<UploadResponse> callback);
    /**
     * Identifies the upload with a ticket and an oids string instead of a token and oid, and sends
     * no lang parameter; every other field matches the call above.
     */
    @Serialization(HashMapSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Multipart(contentType = "multipart/form-data")
    void uploadVoiceByTicket(@QueryParameter("ticket") String ticket,
                          @QueryParameter("oids") String oids,
                          @QueryParameter("utc_offset") int utcOffset,
                          @BodyParameter("voice_file") File voiceFile,
                          @QueryParameter("file_size") long fileSize,
                          @QueryParameter("voice_length") long voiceLength,
                          @QueryParameter("start_time") String startTime,
                          @QueryParameter("end_time") String endTime,
                          @BodyParameter("caller") String caller,
                          @BodyParameter("business_id") String businessId,
                          @BodyParameter("extra_info") String extraInfo,
                          @QueryParameter("encrypt_key") String encryptKey,
                          Callback<UploadResponse> callback);
}

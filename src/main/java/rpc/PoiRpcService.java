/*
 * Declares the remote call that posts a point-of-interest query and hands the raw response text
 * back to a callback.
 */
package rpc;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import app.http2.ContentType;

public interface PoiRpcService extends RpcService {
    /**
     * Both the JSON body and the query parameters come from maps, and the body is serialized with
     * Gson; the response is delivered unparsed as a String, and the callback runs on the main
     * thread.
     */
    @ContentType(contentType = "application/json")
    @Deserialization(StringDeserializer.class)
    @Serialization(GsonSerializer.class)
    Object requestPoi(@BodyParameter("") Map<String, Object> map, @QueryParameter("") Map<String, Object> map2, @TargetThread(ThreadType.MAIN) Callback<String> callback);
}

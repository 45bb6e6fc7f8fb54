/*
 * Declares one remote call that asks the server for the city list. The caller passes its request
 * values as a map, and the framework calls the callback with the reply, deserialized into
 * RpcCities by CitiesDeserializer.
 */
package app.rpc;

import com.didi.drivingrecorder.net.http.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.CitiesDeserializer;
import com.didichuxing.foundation.gson.VersionUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;
import com.sdk.poibase.model.city.RpcCities;

import java.util.Map;

/**
 * These class-level annotations apply to each call declared here: the path prefix, the interceptor
 * each request goes through, and the transporter that sends it.
 */
@Path("/api/v2")
@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
public interface CitiesRpcService extends RpcService {
    /**
     * ThreadType.MAIN asks the framework to deliver the callback on the main thread, so the
     * callback may touch views directly.
     */
    @Deserialization(CitiesDeserializer.class)
    @Path("/getCities")
    @Serialization(VersionUtil.class)
    void getCities(@QueryParameter("") Map<String, Object> map, @TargetThread(ThreadType.MAIN) RpcService.Callback<RpcCities> callback);
}

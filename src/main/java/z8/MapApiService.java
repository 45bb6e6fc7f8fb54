package z8;

import com.didi.drivingrecorder.net.http.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.Map;

import annotation.MapApiMethod;

import parking.EndParkLineResult;

/**
 * 地图poi停车服务请求
 */
@Interception(UrlRpcInterceptorV2.class)
@Path("/mapapi")
@Transportation(RootCATransporter.class)
public interface MapApiService extends RpcService {
    /**
     * 请求终点停车线
     *
     * @param urlParams 查询参数
     */
    @Path("/endparkline")
    @Serialization(com.didichuxing.foundation.net.rpc.http.FormSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @MapApiMethod
    void queryEndParkLine(@QueryParameter("") Map<String, Object> urlParams,
                          @BodyParameter("") Map<String, Object> body,
                          @TargetThread(ThreadType.MAIN) Callback<EndParkLineResult> callback);
}

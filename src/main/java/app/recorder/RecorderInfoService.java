/*
 * Declares one asynchronous RPC that posts a map as a JSON body and delivers the parsed
 * recorder-info response to a callback. Interceptors, transport and timeouts are fixed by
 * annotations. The interface also carries negative error codes and extra-info key names.
 */
package app.recorder;

import com.didi.loc.btclient.btinfo.RecoderInfoResponse;
import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didi.drivingrecorder.net.http.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.ShootFragment;
import com.didichuxing.foundation.gson.VersionUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.Map;

import http2.RequestHeaders;

/**
 * 用于请求记录仪信息的网络服务。
 */
@Interception({UrlRpcInterceptorV2.class, HttpRpcInterceptor.class})
@Transportation(RootCATransporter.class)
@Timeout(connectTimeout = 10000L, readTimeout = 10000L, writeTimeout = 10000L)
public interface RecorderInfoService extends RpcService {
    // The request body goes through the serialization class and the reply through the
    // deserialization class; each connect, read and write step gives up after 10 seconds.
    @Serialization(VersionUtil.class)//Gson
    @Deserialization(ShootFragment.class)
    @RequestHeaders(contentType = "application/json",
            headers = "didi-header-rid:0000D001-0000-1000-8000-00805F9B34FB")
    void queryRecorderInfo(@BodyParameter("") Map<String, Object> body, RpcService.Callback<RecoderInfoResponse> callback);

    // The error codes run from -1 to -5, so none of them collides with zero or a positive value.
    int ERROR_CODE_MINUS_1 = -1;
    int ERROR_CODE_MINUS_2 = -2;
    int ERROR_CODE_MINUS_3 = -3;
    int ERROR_CODE_MINUS_4 = -4;
    int ERROR_CODE_MINUS_5 = -5;
    String EXTRA_INFO_RE_CODE_KEY = "RequestRecorderInfoService.EXTRA_INFO_RE_CODE";
    String EXTRA_INFO_EXCEPT_MSG_KEY = "RequestRecorderInfoService.EXTRA_INFO_EXCEPT_MSG";
}

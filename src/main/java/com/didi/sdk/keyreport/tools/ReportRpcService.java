package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.unity.fromserver.HistoryCountResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * 一键上报接口。
 */
public interface ReportRpcService extends RpcService {
    /** 订单的上报记录数 */
    @Deserialization(GsonDeserializer.class)
    void queryHistoryCount(@QueryParameter("") Map<String, Object> params, @QueryParameter("sign") String sign,
                           @TargetThread(ThreadType.MAIN) Callback<HistoryCountResult> callback);
}

/*
 * Declares the pay server's RPC calls for the pay page. Each call posts the whole params map as
 * the request body and delivers the answer, wrapped in BaseResponse, to its callback on the main
 * thread. PayStatus holds the status number read from a getPayStatus answer.
 */
package com.kf.universal.base.http;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.kf.universal.base.http.model.BaseResponse;

import java.util.Map;

/**
 * The pay server's requests of the pay page: the pay info, the prepay of a channel, the pay's
 * status and the bill.
 */
public interface UniversalPayService extends RpcService {

    /**
     * The empty body-parameter name sends the map's entries as the body itself, not under one key.
     */
    @Path("getPayInfo")
    void getPayInfo(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("prepay")
    void prepay(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("getPayStatus")
    void getPayStatus(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("getBillDetail")
    void getBillDetail(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /** A pay's status: 1 paid, any other not (yet). */
    class PayStatus {
        public static final int PAID = 1;
        public int status;
    }
}

/*
 * Builds one request for the trip-end detail on the common host and returns the handle that
 * NetRequestManager gives back; the callback is set to run on the main thread.
 */
package com.peltelin.driver.order_serving.tripend.api;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;

/**
 * 行程结束页的网络请求
 */
public class TripEndBiz {

    /**
     * @param isCanceled  行程是否被取消（非订单完成场景）
     * @param isHistory   是否从历史订单查看
     */
    public Object fetchTripEndDetail(String orderId, String travelId, boolean isCanceled, boolean isHistory,
                                     NetRequestCallback<NTripDetailResponse> callback) {
        // The flags go as 1 or 0, so a cancelled trip opened from history sends is_canceled=1 and
        // is_history=1, and a finished trip sends 0 for both.
        NetParam param = new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setApi("dTripEndDetail")
                .addParam("oid", orderId)
                .addParam("travel_id", travelId)
                .addParam("is_canceled", isCanceled ? 1 : 0)
                .addParam("is_history", isHistory ? 1 : 0)
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetRequestManager.getInstance().request(param, callback);
    }
}

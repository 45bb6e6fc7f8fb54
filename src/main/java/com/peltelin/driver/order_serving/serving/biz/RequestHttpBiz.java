/*
 * Every call builds a NetParam on the common host with ThreadType.MAIN, sends it through
 * NetRequestManager and returns the result of request. Order actions (apply arrived, arrive, begin
 * and end charge, finish) go through orderBuilder, which adds the order id and the driver's
 * current latitude and longitude. The detail, state and route queries start from the bare builder
 * and add their own parameters.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse;
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;

/**
 * 服务中的网络请求：订单详情、订单状态、到达、开始/结束计费、完单
 */
public class RequestHttpBiz {

    /**
     * Shared base with only the host, API name and thread type; every request in this class starts
     * here.
     */
    private NetParam.Builder builder(String api) {
        return new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setApi(api)
                .setThreadType(ThreadType.MAIN);
    }

    /**
     * The location is read from ConfigCenter2 when the request is built, so it is the position at
     * the moment of the call.
     */
    private NetParam.Builder orderBuilder(String api, String oid) {
        return builder(api)
                .addParam("oid", oid)
                .addParam("lat", ConfigCenter2.getInstance().getLatitude())
                .addParam("lng", ConfigCenter2.getInstance().getLongitude());
    }

    /**
     * 预约单申请到达
     */
    public Object applyArrived(String oid, NetRequestCallback<ApplyArrivedResponse> callback) {
        return NetRequestManager.getInstance().request(orderBuilder("dApplyArrived", oid).build(), callback);
    }

    /**
     * 订单详情
     */
    public Object requestOrderDetail(String oid, String travelId, NetRequestCallback<OrderDetailResponse> callback) {
        // No location is sent here, only the order id and the travel id.
        return NetRequestManager.getInstance().request(builder("dOrderDetail")
                .addParam("oid", oid)
                .addParam("travel_id", travelId)
                .build(), callback);
    }

    /**
     * 查询订单状态，oids 以逗号分隔
     */
    public Object requestOrderState(String oids, NetRequestCallback<NOrderStateResponse> callback) {
        // The caller joins the ids itself, e.g. "a,b,c", and the string goes out unchanged under
        // "oids".
        return NetRequestManager.getInstance().request(builder("dGetOrderState")
                .addParam("oids", oids)
                .build(), callback);
    }

    /**
     * 拼车行程的路线规划
     */
    public Object queryRoutePlanning(String travelId, NetRequestCallback<QueryRoutePlanningResponse> callback) {
        // Route planning is per trip: it sends travel_id and the current position, but no order
        // id, unlike the order actions.
        return NetRequestManager.getInstance().request(builder("dQueryRoutePlanning")
                .addParam("travel_id", travelId)
                .addParam("lat", ConfigCenter2.getInstance().getLatitude())
                .addParam("lng", ConfigCenter2.getInstance().getLongitude())
                .build(), callback);
    }

    /**
     * 到达上车点
     */
    public Object arrive(String oid, NetRequestCallback<BaseNetResponse> callback) {
        return NetRequestManager.getInstance().request(orderBuilder("dArrived", oid).build(), callback);
    }

    /**
     * 乘客上车，开始计费
     */
    public Object beginCharge(String oid, NetRequestCallback<BaseNetResponse> callback) {
        return NetRequestManager.getInstance().request(orderBuilder("dBeginCharge", oid).build(), callback);
    }

    /**
     * 到达终点，结束计费
     */
    public Object endCharge(String oid, NetRequestCallback<BaseNetResponse> callback) {
        return NetRequestManager.getInstance().request(orderBuilder("dFinishCharge", oid).build(), callback);
    }

    /**
     * 完单结算
     */
    public Object finishOrder(String oid, String strategyType, String buttonToken, int feeType,
                              NetRequestCallback<BaseNetResponse> callback) {
        // The strategy type, button token and fee type are added on top of the order id and
        // position that orderBuilder already set.
        return NetRequestManager.getInstance().request(orderBuilder("dFinishOrder", oid)
                .addParam("strategy_type", strategyType)
                .addParam("button_token", buttonToken)
                .addParam("fee_type", feeType)
                .build(), callback);
    }
}

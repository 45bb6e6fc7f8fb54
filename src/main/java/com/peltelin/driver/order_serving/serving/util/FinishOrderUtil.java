/*
 * Finishes an order with the server and then ends serving for it. On success the order is marked
 * finished and removed from the cache, the finish broadcast goes out, and the trip end page opens
 * with any extra bundle. The callback then hears true and the serving activity closes. On failure
 * loading is hidden, the server message is shown and the callback hears false. One instance serves
 * one order, and its fields are the request parameters.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

/**
 * 完单结算：请求服务端，成功后订单置为已完成、移出缓存、广播完单成功、打开行程结束页并关闭服务页面
 */
public class FinishOrderUtil {

    /**
     * 行程结束页的场景：订单完成
     */
    public static final int TRIP_END_SCENE_FINISH = 1;

    private final FragmentActivity activity;
    private final NOrderInfo orderInfo;
    private final IOrderServingCallbacks.ITripEndCallback callback;
    private final Bundle bundle;
    private final String strategyType;
    private final String buttonToken;
    private final int feeType;

    public FinishOrderUtil(FragmentActivity activity, NOrderInfo orderInfo, IOrderServingCallbacks.ITripEndCallback callback,
                           Bundle bundle, String strategyType, String buttonToken, int feeType) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
        this.bundle = bundle;
        this.strategyType = strategyType;
        this.buttonToken = buttonToken;
        this.feeType = feeType;
    }

    public void finish() {
        // A null order makes finish a no-op: no request is sent, no loading is shown and the
        // callback is never called.
        if (orderInfo == null) {
            return;
        }
        final String oid = orderInfo.mOrderId;
        AppLogger.getInstance().log("FinishOrderUtil finish oid = " + oid);
        LoadingManager.getInstance().showLoading(activity);
        // strategyType, buttonToken and feeType pass through to the request unchanged;
        // SendPassengerState passes null, null and 0.
        new RequestHttpBiz().finishOrder(oid, strategyType, buttonToken, feeType, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse result) {
                if (result != null && result.errno != 0) {
                    onReceiveError(requestId, result);
                    return;
                }
                LoadingManager.getInstance().hideLoading(activity);
                onFinished(oid);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                LoadingManager.getInstance().hideLoading(activity);
                AppLogger.getInstance().log("FinishOrderUtil onReceiveError " + error);
                if (error != null) {
                    ToastHelper.getInstance().showText(error.errmsg);
                }
                if (callback != null) {
                    callback.onTripEnd(false, oid);
                }
            }
        });
    }

    private void onFinished(final String oid) {
        // The status is changed on the passed order object itself, so anyone holding the same
        // instance sees it as finished.
        orderInfo.mStatus = CommonNOrderInfo.STATUS_FINISHED;
        OrderCache.getInstance().removeOrder(oid, true);
        BroadcastUtil.sendBroadcast(ServingConstant.ACTION_ORDER_FINISH_SUCCESS, intent -> intent.putExtra("params_oid", oid));
        if (activity != null) {
            // Started before the serving activity is finished below, so the trip end page opens
            // from a context that is still live.
            Intent intent = TripEndActivity.newIntent(activity, TRIP_END_SCENE_FINISH, oid, orderInfo.getTravelId());
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
        if (callback != null) {
            callback.onTripEnd(true, oid);
        }
        // Runs last, after the callback, so the callback still sees the serving activity open. It
        // is skipped when the activity is null or already finishing.
        ServingUtil.finishServingUi(activity);
    }
}

/*
 * Sends the end-charge request for an order and shows loading until the answer. On success it
 * clears the stored charging order when it matches, then tells the callback. On failure it shows
 * the server message and reports false.
 */
package com.peltelin.driver.order_serving.serving.util;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;

/**
 * 结束计费：请求服务端，成功后清除本地计费中的订单
 */
public class EndChargeUtil {

    private final FragmentActivity activity;
    private final IOrderServingCallbacks.IChargeEndCallback callback;

    public EndChargeUtil(FragmentActivity activity, IOrderServingCallbacks.IChargeEndCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startEndCharge(final String oid) {
        AppLogger.getInstance().log("EndChargeUtil startEndCharge oid = " + oid);
        LoadingManager.getInstance().showLoading(activity);
        new RequestHttpBiz().endCharge(oid, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse result) {
                // A nonzero errno on a non-null response goes to the error branch, so both kinds
                // of failure hide loading and report false exactly once.
                if (result != null && result.errno != 0) {
                    onReceiveError(requestId, result);
                    return;
                }
                LoadingManager.getInstance().hideLoading(activity);
                // Clears the record only when the stored charging id is this order, so ending one
                // order's charge never wipes another order's record set by the waiting state.
                if (oid != null && oid.equals(ServingPreference.getInstance().getChargingOid())) {
                    ServingPreference.getInstance().setChargingOid(null);
                }
                if (callback != null) {
                    callback.onChargeEnd(true, oid);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                LoadingManager.getInstance().hideLoading(activity);
                AppLogger.getInstance().log("EndChargeUtil onReceiveError " + error);
                if (error != null) {
                    // The toast shows only when an error body exists; the callback still receives
                    // false either way.
                    ToastHelper.getInstance().showText(error.errmsg);
                }
                if (callback != null) {
                    callback.onChargeEnd(false, oid);
                }
            }
        });
    }
}

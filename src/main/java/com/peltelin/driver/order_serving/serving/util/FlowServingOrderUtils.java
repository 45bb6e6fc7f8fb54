/*
 * Loads an order's detail, stores it in the order cache as the current order, and routes to the
 * page its status needs, optionally showing loading on the top activity. loadOrderAndGo handles
 * the request and cache step and then hands off to goActivityByStatus, which can also be called
 * directly for a cached order. The load callback hears onLoaded after routing, or onLoadFailed
 * when anything goes wrong.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LoadingHelper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.tripend.TripEndController;

import orderapi.OrderFlowApi;
import ordermodel.OrderInfo;
import servicelocator.ServiceLocator;

/**
 * Opens the page of an order: loads the order's detail from the order service, keeps it in the
 * order cache as the current order, then opens the page its status asks for (the serving page
 * while it is served, the trip end page once it is finished or cancelled).
 */
public final class FlowServingOrderUtils {

    private static final String TAG = "FlowServingOrderUtils";

    private FlowServingOrderUtils() {
    }

    public static void loadOrderAndGo(final String oid, String travelId, boolean showLoading, final Bundle extras,
                                      final OrderFlowApi.LoadCallback callback) {
        // Loading is tied to the activity on top at call time, and the same reference is used to
        // hide it, even if another activity is on top by then.
        final Activity top = showLoading ? AppEnvironment.getInstance().getTopActivity() : null;
        if (top != null) {
            LoadingHelper.getInstance().showLoading(top, false);
        }
        OrderServingClient.requestOrderDetail(oid, travelId, new NetRequestCallback<OrderDetailResponse>() {
            @Override
            public void onReceiveResponse(String requestId, OrderDetailResponse response) {
                hide(top);
                NOrderInfo order = response == null ? null : response.data;
                // A missing body, a nonzero errno or an order the cache rejects as invalid all
                // take the error path, so the callback gets onLoadFailed and no page opens.
                if (order == null || response.errno != 0 || OrderCache.getInstance().isInvalid(order)) {
                    onReceiveError(requestId, response);
                    return;
                }
                OrderCache cache = OrderCache.getInstance();
                if (cache.getOrder(order.mOrderId) == null) {
                    cache.addOrder(order);
                } else {
                    cache.updateOrder(order);
                }
                // The current order is read back from the cache rather than set to the parsed
                // object, so it points at the instance the cache holds after the add or update.
                cache.setCurrentOrder(cache.getOrder(order.mOrderId));
                goActivityByStatus(order, extras);
                if (callback != null) {
                    callback.onLoaded(order);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                hide(top);
                AppLogger.getLogger().info(TAG + " order " + oid + " could not be loaded");
                if (callback != null) {
                    callback.onLoadFailed(oid);
                }
            }
        });
    }

    /**
     * The serving page for an order still served, the trip end page for one that ended.
     */
    public static void goActivityByStatus(OrderInfo order, Bundle extras) {
        // Orders that are not CommonNOrderInfo are ignored, and nothing opens.
        if (!(order instanceof CommonNOrderInfo)) {
            return;
        }
        CommonNOrderInfo info = (CommonNOrderInfo) order;
        // Falls back to the application context when no activity is on top.
        Context context = AppEnvironment.getInstance().getTopActivity();
        if (context == null) {
            context = AppEnvironment.getInstance().getAppContext();
        }
        if (info.mStatus == CommonNOrderInfo.STATUS_FINISHED || info.mStatus == CommonNOrderInfo.STATUS_CANCELLED) {
            String travelId = info instanceof NOrderInfo ? ((NOrderInfo) info).mTravelId : null;
            // Cancelled maps to the cancel scene and finished to the finish scene; a travel id is
            // only available for an NOrderInfo.
            int scene = info.mStatus == CommonNOrderInfo.STATUS_CANCELLED ? TripEndController.SCENE_CANCEL : TripEndController.SCENE_FINISH;
            TripEndActivity.start(context, scene, info.mOrderId, travelId);
            return;
        }
        ActivityRouter router = ServiceLocator.load(ActivityRouter.class).get();
        if (router != null) {
            // Every status other than finished or cancelled opens the serving page; with no router
            // registered, nothing opens.
            context.startActivity(router.newOrderServingIntentWithExtras(context, info.mOrderId, extras));
        }
    }

    private static void hide(Activity top) {
        if (top != null) {
            LoadingHelper.getInstance().hideLoading(top);
        }
    }
}

/*
 * Shared helpers for the serving flow, built on the order cache and ServingPreference. They record
 * the serving order, broadcast status changes, clear or remove per-order serving state and close
 * the serving page.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * 服务流程的公共操作：服务中的订单、服务缓存、状态变化广播、关闭服务页面
 */
public final class ServingUtil {

    private ServingUtil() {
    }

    /**
     * 是否服务中：记录的服务订单仍在缓存中且处于服务状态
     */
    public static boolean isServing() {
        // Serving needs both a stored serving id and that order still being active in the cache,
        // so a stale id left after the order was removed reads as not serving.
        String oid = ServingPreference.getInstance().getServingOid();
        if (TextUtils.isEmpty(oid)) {
            return false;
        }
        NOrderInfo order = OrderCache.getInstance().getOrder(oid);
        return order != null && order.isActive();
    }

    /**
     * 处理订单：记为服务中的订单，并通知各页面订单状态
     */
    public static void processOrder(NOrderInfo order) {
        if (order == null || TextUtils.isEmpty(order.mOrderId)) {
            return;
        }
        AppLogger.getInstance().log("ServingUtil processOrder oid = " + order.mOrderId + ", status = " + order.mStatus);
        // Stored before broadcasting, so the saved serving id is in place when receivers react.
        ServingPreference.getInstance().setServingOid(order.mOrderId);
        notifyStatusChanged(order.mOrderId, order.mStatus);
    }

    /**
     * 本地广播订单状态变化（{@link ServingConstant#ACTION_ORDER_STATUS_CHANGED}）
     */
    public static void notifyStatusChanged(String oid, int status) {
        // The oid and status travel in a nested bundle under one extra, not as top-level intent
        // extras.
        final Bundle bundle = new Bundle();
        bundle.putString(ServingConstant.PARAM_ORDER_CHANGE_OID, oid);
        bundle.putInt(ServingConstant.PARAM_ORDER_CHANGE_STATUS, status);
        BroadcastUtil.sendBroadcast(ServingConstant.ACTION_ORDER_STATUS_CHANGED,
                intent -> intent.putExtra(ServingConstant.PARAM_STATUS_CHANGED_BUNDLE, bundle));
    }

    /**
     * 清除服务中的订单
     */
    public static void clearServing() {
        // Unlike removeServingCache, this clears both ids whatever order they belong to, and it
        // leaves the arrival reminder flag alone.
        OrderCache.getInstance().setCurrentOrder(null);
        ServingPreference.getInstance().setServingOid(null);
        ServingPreference.getInstance().setChargingOid(null);
    }

    /**
     * 删除订单对应的服务缓存
     */
    public static void removeServingCache(String oid) {
        if (TextUtils.isEmpty(oid)) {
            return;
        }
        ServingPreference preference = ServingPreference.getInstance();
        // Each id is cleared only when it matches oid, so removing a finished order's cache keeps
        // another order's records; the reminder flag resets together with the serving id.
        if (oid.equals(preference.getServingOid())) {
            preference.setServingOid(null);
            preference.setArrivalRemindShown(false);
        }
        if (oid.equals(preference.getChargingOid())) {
            preference.setChargingOid(null);
        }
    }

    /**
     * 关闭服务页面
     */
    public static void finishServingUi(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

/*
 * Exposes order-serving operations as static calls that forward to the shared OrderCache,
 * ServingPreference, ServingUtil and helper classes, plus one instance-level part that owns the
 * serving controller for a screen. Loading the class registers a daemon-state listener, and a move
 * to the background empties the order cache and stores the daemon flag as false. An instance must
 * get onAttachedToWindow before getCurrentState or exitServing can reach a controller; until then
 * both see a null controller and do nothing. Location reporting follows the current order:
 * reportLocationForOrder installs a filter for it and stopServing removes both.
 */
package com.peltelin.driver.order_serving;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessCallbacks;
import com.didi.sdk.business.api.DriverInfoApi;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrder;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.carpool.servingcontroller.CarpoolServingController;
import com.peltelin.driver.order_serving.carpool.util.ServingInterceptUtil;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.ordercache.OrderNULLException;
import com.peltelin.driver.order_serving.serving.servingcontroller.IServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.NormalServingController;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.util.EndChargeUtil;
import com.peltelin.driver.order_serving.serving.util.FinishOrderUtil;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtil;

public class OrderServingClient {
    /**
     * Kept as a constant so one fixed listener reference is what gets registered when the class is
     * initialized.
     */
    public static final BusinessCallbacks.DaemonStateListener DAEMON_STATE_LISTENER = OrderServingClient::onDaemonStateChanged;

    static {
        // Runs once, the first time the class is initialized, so the listener is active only after
        // some member of this class has been used.
        DriverInfoApi.getInstance().registerDaemonStateListener(DAEMON_STATE_LISTENER);
    }

    public static void bindSerialOrder(String oid, String serialOid) {
        OrderCache.getInstance().setSerialOid(oid, serialOid);
    }

    /**
     * 订单缓存
     */
    public static NOrderInfo getOrderById(String oid) {

        return OrderCache.getInstance().getOrder(oid);
    }

    public static void updateOrderStatus(String oid, int status) {
        OrderCache.getInstance().updateOrderStatus(oid, status);
    }

    public static void clearOrderCache() {
        OrderCache.getInstance().clearOrders();
    }

    /**
     * 订单详情网络请求
     */
    public static void requestOrderDetail(String oid, String travelId, NetRequestCallback<OrderDetailResponse> callback) {
        RequestHttpBiz requester = new RequestHttpBiz();
        requester.requestOrderDetail(oid, travelId, callback);
    }

    public static void onDaemonStateChanged(boolean isForeground) {
        // Only the background transition acts; a return to the foreground leaves the cache and the
        // stored flag untouched.
        if (!isForeground) {
            clearOrderCache();
            setDaemonService(false);
        }
    }

    /**
     * daemon service 是否在运行
     */
    public static boolean isDaemonServiceRunning() {
        // Read from the preference key "daemon_service"; false when nothing has been stored yet.
        return ServingPreference.getInstance().getBoolean("daemon_service", false);
    }

    public static void setDaemonService(boolean isRunning) {

        ServingPreference.getInstance().putBoolean("daemon_service", isRunning);
    }

    public static String getPreferenceString() {
        return ServingPreference.getInstance().getChargingOid();
    }

    public static void endCharge(final FragmentActivity activity, final NOrderInfo orderInfo, final IOrderServingCallbacks.IChargeEndCallback iCallBack) {
        // A null activity or order returns before the helper is created, so the callback is never
        // invoked in that case.
        if (activity == null || orderInfo == null) {
            return;
        }
        EndChargeUtil endChargeUtil = new EndChargeUtil(activity, iCallBack);
        endChargeUtil.startEndCharge(orderInfo.mOrderId);
    }


    /**
     * 获取当前正在服务的订单
     */
    public static NOrderInfo getCurrentServingOrder() throws Exception {
        // Where getCurrentOrderId returns null, this method reports an absent current order by
        // throwing OrderNULLException.
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();

        if (orderInfo == null) {
            throw new OrderNULLException("getCurrentServingOrder can not be null");
        }

        return orderInfo;
    }

    public static String getCurrentOrderId() {
        CommonNOrderInfo info = OrderCache.getInstance().getCurrentOrder();
        return info != null ? info.mOrderId : null;
    }

    /**
     * 完单结算
     */

    public static void finishOrder(FragmentActivity activity, NOrderInfo orderInfo, IOrderServingCallbacks.ITripEndCallback callback, Bundle bundle, String strategyType, String buttonToken, int feeType) {
        FinishOrderUtil finishOrderUtil = new FinishOrderUtil(activity, orderInfo, callback, bundle, strategyType, buttonToken, feeType);
        finishOrderUtil.finish();
    }

    /**
     * 清除服务的订单
     */

    public static void clearServing() {
        ServingUtil.clearServing();
    }


    public static void removeOrderFromCache(String oid, boolean isFinishRemove) {
        OrderCache.getInstance().removeOrder(oid, isFinishRemove);
    }


    /**
     * 是否服务中
     */
    public static boolean isServing() {
        return ServingUtil.isServing();
    }


    public static void finishServingUi(Activity activity) {
        ServingUtil.finishServingUi(activity);
    }

    /**
     * Null until onAttachedToWindow finds a current order; each such call replaces it with a new
     * controller.
     */
    public IServingController mServingController;


    public IState getCurrentState(){
        return mServingController != null ? mServingController.getCurrentState() : null;
    }


    public void onAttachedToWindow(Intent intent, FragmentActivity activity) {
        final NOrderInfo mOrderInfo = OrderCache.getInstance().getCurrentOrder();
        // Without a current order no controller is created, and any earlier controller stays in
        // place.
        if (mOrderInfo == null) {
            return;
        }
        AppLogger.getInstance().info("OrderServingActivity onAttachedToWindow");

        // Carpool orders get CarpoolServingController and every other order gets
        // NormalServingController; the controller is initialized with the intent before the
        // order's intercept data is applied.
        if (mOrderInfo.isCarpool()) {
            mServingController = new CarpoolServingController(activity);
        } else {
            mServingController = new NormalServingController(activity);
        }

        mServingController.init(intent);

        ServingInterceptUtil.Companion.doIntercept(activity, mOrderInfo.generalInterceptData);
    }

    public void stopServing() {

        // With the current order cleared, a later resolveOrderFromIntent has to look the order up
        // by the intent's id.
        OrderCache.getInstance().setCurrentOrder(null);

        LocationReportBusinessService locationReportBusinessService = LocationReportBusinessService.getInstance();

        // Both the reports and the filter are reset, so location reporting keeps nothing tied to
        // this order.
        locationReportBusinessService.clearReports();
        locationReportBusinessService.setFilterOrder(null);
    }

    public void onActivityResumed() {

    }

    /**
     * 通过intent，从{@link OrderCache} 中取出 {@link NOrderInfo}， 并计算过滤条件
     */

    public void reportLocationForOrder(Intent intent) throws Exception {
        NOrderInfo mOrderInfo = resolveOrderFromIntent(intent);

        if (mOrderInfo == null) {
            // resolveOrderFromIntent returns null when the cache holds no order for the id; this
            // turns that into an exception before the location service is changed.
            throw new Exception("orde can not be null");
        }

        LocationReportBusinessService.getInstance().setFilterOrder(FilterOrder.fromOrder(mOrderInfo));
        // Status 1 is set only after the filter for this order is in place.
        LocationReportBusinessService.getInstance().setStatus(1);
    }

    public void onActivityPaused() {

    }

    public void onActivityDestroyed() {

    }

    public void exitServing() {
        if (mServingController != null) {
            mServingController.exitServing();
        }
    }

    public final NOrderInfo resolveOrderFromIntent(Intent intent) {
        NOrderInfo mOrderInfo = OrderCache.getInstance().getCurrentOrder();
        String oid = null;
        if (intent != null) {
            oid = intent.getStringExtra("params_oid");
        }

        // The current order is replaced only when none is set or the intent names a different
        // non-empty id. Example: current "A", intent "B" loads B and makes it current; current
        // "A", intent with no id returns A unchanged. The lookup result is stored even when null,
        // which clears the current order.
        if (mOrderInfo == null || (!StringUtil.isNullOrEmpty(oid) && !oid.equals(mOrderInfo.mOrderId))) {
            mOrderInfo = OrderCache.getInstance().getOrder(oid);
            OrderCache.getInstance().setCurrentOrder(mOrderInfo);
        }

        return mOrderInfo;
    }
}

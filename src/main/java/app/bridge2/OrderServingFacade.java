/*
 * Exposes the order-serving module through one registered API object. Each getter hands back one
 * of the adapter instances created once in the final fields. Those nested adapters forward calls
 * to the module's singletons for the order cache, pending-order checks, order page loading, driver
 * cancellation, trip-end navigation and page naming. All lasting state lives in those singletons
 * rather than here, so callers may keep an adapter across calls. Several interface methods are
 * left empty or return null or false, and the facade's own methods mostly combine the adapters
 * with session and activity checks.
 */
package app.bridge2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import annotations.Registration;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.PageNameApi;
import com.didi.sdk.business.api.SessionManager;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.cancel.CancelModel;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.cancelconfirm.CancelPageCurrentCache;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.orderbill.BaseOrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.CancelUtil;
import com.peltelin.driver.order_serving.serving.util.FlowServingOrderUtils;
import com.peltelin.driver.order_serving.serving.util.OperateUtils;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import orderapi.OrderCacheApi;
import orderapi.OrderControlApi;
import orderapi.OrderFlowApi;
import orderapi.OrderServingApi;
import orderapi.PendingOrderApi;
import orderapi.TripEndApi;
import ordermodel.OrderInfo;

import java.util.List;

/**
 * 订单段模块门面实现
 */
@Registration(OrderServingApi.class)
public class OrderServingFacade implements OrderServingApi {

    /**
     * Each adapter is built once with the facade and returned by its getter, so repeated getter
     * calls give the same instance; none of these seven adapter classes declares fields of its
     * own.
     */
    public final OrderCacheApi cacheAdapter = new OrderCacheAdapter();
    public final PendingOrderApi pendingOrderAdapter = new PendingOrderAdapter();
    public final OrderFlowApi orderFlowAdapter = new OrderFlowAdapter();
    public final OrderControlApi noOpAdapter = new NoOpAdapter();
    public final TripEndApi tripEndNavigator = new TripEndNavigator();
    public final CancelProcessor cancelProcessor = new CancelProcessorImpl();
    public final PageNameApi.PageNameProvider pageNameResolver = new PageNameResolver();

    // ---- 订单缓存 ----

    @NonNull
    @Override
    public OrderCacheApi getOrderCache() {
        return cacheAdapter;
    }

    @Override
    public boolean isServing() {
        // Both conditions must hold: a cached current order left over after the session ends does
        // not count as serving, and neither does a session with no current order.
        return getOrderCache().getCurrentOrder() != null && hasSession();
    }

    @Override
    public void prepare() {
        // 无对应实现
    }

    @Override
    public boolean hasSession() {
        // Looks only at whether the session manager reports a current session; the order cache
        // plays no part here.
        return SessionManager.getInstance().getCurrentSession() != null;
    }

    // ---- 待执行订单 ----

    @NonNull
    @Override
    public PendingOrderApi getPendingOrder() {
        return pendingOrderAdapter;
    }

    // ---- 订单流转 ----

    @NonNull
    @Override
    public OrderFlowApi getOrderFlow() {
        return orderFlowAdapter;
    }

    // ---- 订单操作 ----

    @Override
    public void operateOrder(Activity activity, String oid) {
        // Hands both arguments straight to the OperateUtils singleton, which decides what
        // operation to run for the order.
        OperateUtils.getInstance().handleOrderOperate(activity, oid);
    }

    @NonNull
    @Override
    public OrderControlApi getOrderControl() {
        // The returned adapter declares no members, so for this to compile every method of
        // OrderControlApi must have a default body, or the interface declares none.
        return noOpAdapter;
    }

    // ---- 界面跳转 ----

    @NonNull
    @Override
    public TripEndApi getTripEnd() {
        return tripEndNavigator;
    }

    @Override
    public boolean shouldBlockExit() {
        // This module never asks for exit to be blocked.
        return false;
    }

    @Override
    public void showOrderDialog(FragmentActivity fragmentActivity, String orderId) {
        // 无对应实现
    }

    @Override
    public boolean isOrderActivity(Activity activity) {
        // An activity counts only if it extends BaseRawActivity and reports itself as an order
        // page or a trip page; any other activity, including null (instanceof is false for null),
        // yields false.
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity activity1 = (BaseRawActivity) activity;
            if (activity1.isOrderPage() || activity1.isTripPage()) {
                return true;
            }
        }

        return false;
    }

    // ---- 取消订单 ----

    @Override
    public void cancelOrder(String oid) {
        // Both trailing arguments of CancelUtil.cancelOrder are passed as null, so only the order
        // id drives the cancellation.
        CancelUtil.cancelOrder(oid, null, null);
    }

    @NonNull
    @Override
    public CancelProcessor getCancelProcessor() {
        return cancelProcessor;
    }

    @Override
    public boolean isModifyingDestination() {
        // Reads the helper's static state, so the answer reflects whether the destination-editing
        // view controller is currently active anywhere in the process.
        return ModifyDestinationHelper.isViewControllerActive();
    }

    @Override
    public void sendFinishOrContinueBroadcast() {
        // Receivers must register for this exact action string with LocalBroadcastManager on the
        // application context, because local broadcasts are delivered only to receivers registered
        // in the same process.
        Intent intent = new Intent("FINISH_OR_CONTINUE_ORDER_ACTION");
        LocalBroadcastManager.getInstance(AppContextProvider.getInstance().getAppContext()).sendBroadcast(intent);
    }

    // ---- 页面名称 ----

    @NonNull
    @Override
    public PageNameApi.PageNameProvider getPageNameProvider() {
        return pageNameResolver;
    }

    // ================================================================
    // 内部静态适配器
    // ================================================================

    /**
     * 订单缓存适配
     */
    public static class OrderCacheAdapter implements OrderCacheApi {

        @Override
        public OrderInfo getCurrentOrder() {
            return OrderCache.getInstance().getCurrentOrder();
        }

        @Override
        public List<? extends OrderInfo> getTravelOrders(String travelId) {
            // Travel lookups return null for every id, here and in getTravelOrderId, so callers
            // must handle null.
            return null;
        }

        @Override
        public OrderInfo getActiveOrder() {
            // The serial order wins when both are cached; only when no serial order exists does it
            // fall back to the current order, and with neither cached the result is null.
            OrderInfo order = getSerialOrder();
            if (order == null) {
                order = getCurrentOrder();
            }

            return order;
        }

        @Override
        public String getCurrentOrderImId() {
            // The assignment compiles because OrderInfo is an IMServiceProvider.ImInfo; with no
            // current order the IM id is null instead of an exception.
            IMServiceProvider.ImInfo imServiceParam = getCurrentOrder();
            return imServiceParam != null ? imServiceParam.getImId() : null;
        }

        @Override
        public String getOrderId(String orderId) {
            // Returns the id stored on the cached order rather than echoing the argument, so an id
            // with no cached order gives null.
            OrderInfo order = getOrder(orderId);
            return order != null ? order.getOrderId() : null;
        }

        @Override
        public OrderInfo getSerialOrder() {
            return OrderCache.getInstance().getSerialOrder();
        }

        @Override
        public String getSerialOrderImId() {
            IMServiceProvider.ImInfo imServiceParam = getSerialOrder();
            return imServiceParam != null ? imServiceParam.getImId() : null;
        }

        @Override
        public void setSerialOid(String oid, String serialOid) {
            OrderCache.getInstance().setSerialOid(oid, serialOid);
        }

        @Override
        public boolean hasSerialOid(String oid) {
            return OrderCache.getInstance().hasSerialOid(oid);
        }

        @Override
        public void removeOrder(String orderId) {
            // The second argument of OrderCache.removeOrder is fixed to false; its effect is
            // defined by OrderCache.
            OrderCache.getInstance().removeOrder(orderId, false);
        }

        @Override
        public String getActiveOrderImId() {
            // Uses getActiveOrder, so the serial order's IM id is preferred over the current
            // order's, and null comes back when neither exists.
            IMServiceProvider.ImInfo imServiceParam = getActiveOrder();
            return imServiceParam != null ? imServiceParam.getImId() : null;
        }

        @Override
        public String getTravelOrderId(String travelId) {
            return null;
        }

        @Override
        public String getPlusData(String orderId) {
            return OrderCache.getInstance().getPlusData(orderId);
        }

        @Override
        public String getCancelPageOrderId() {
            // Taken from the cancel-page cache, not from OrderCache, so it can name an order that
            // OrderCache no longer holds.
            return CancelPageCurrentCache.INSTANCE.getCurrentOrderId();
        }

        @Override
        public OrderInfo getOrder(String orderId) {
            return OrderCache.getInstance().getOrder(orderId);
        }
    }

    /**
     * 待执行订单适配
     */
    public static class PendingOrderAdapter implements PendingOrderApi {

        @Override
        public void checkPendingOrder(@Nullable PendingOrderApi.CheckCallback callback) {
            // A null callback is not wrapped, so PendingOrderUtil receives null; otherwise the
            // caller's callback is wrapped to fit PendingOrderUtil's own callback type.
            PendingOrderUtil.PendingOrderCheckCallback pendingCallback = null;
            if (callback != null) {
                pendingCallback = new PendingOrderCheckCallbackAdapter(callback);
            }

            PendingOrderUtil.checkPendingOrder(pendingCallback);
        }

        @Override
        public void stopCheck() {
            PendingOrderUtil.stopCheck();
        }

        @Override
        public boolean isPendingChecking() {
            return PendingOrderUtil.isPendingChecking();
        }
    }

    /**
     * 待执行订单检查回调适配
     */
    public static class PendingOrderCheckCallbackAdapter implements PendingOrderUtil.PendingOrderCheckCallback {

        /**
         * Set once in the constructor; each of the three outcomes is forwarded to it unchanged, on
         * whatever thread PendingOrderUtil calls from.
         */
        public PendingOrderApi.CheckCallback callback;

        /**
         * Must not be null, because every callback method calls it without a check.
         */
        public PendingOrderCheckCallbackAdapter(@NonNull PendingOrderApi.CheckCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCheckFailed() {
            callback.onCheckFailed();
        }

        @Override
        public void onPendingOrderFound(@NonNull String orderId) {
            callback.onPendingOrderFound(orderId);
        }

        @Override
        public void onNoPendingOrder() {
            callback.onNoPendingOrder();
        }
    }

    /**
     * 订单流转适配
     */
    public static class OrderFlowAdapter implements OrderFlowApi {

        @Override
        public void openOrderWithExtras(@NonNull String oid, boolean showLoading, @Nullable Bundle extras,
                                   @Nullable LoadCallback callback) {
            // Every open variant funnels into openTravelOrderWithExtras, filling in what is
            // missing. For example openOrder(oid) becomes openTravelOrder(oid, null), then
            // openTravelOrderWithExtras(oid, null, true, null, null), so loading is shown by
            // default.
            openTravelOrderWithExtras(oid, null, showLoading, extras, callback);
        }

        @Override
        public void openTravelOrder(@NonNull String oid, @Nullable String travelId) {
            // Fixes showLoading to true with no extras and no callback.
            openTravelOrderWithExtras(oid, travelId, true, null, null);
        }

        @Override
        public void openOrder(@NonNull String oid) {
            openTravelOrder(oid, null);
        }

        @Override
        public void openOrderWithCallback(@NonNull String oid, boolean showLoading, @Nullable LoadCallback callback) {
            openTravelOrderWithCallback(oid, null, showLoading, callback);
        }

        @Override
        public void openTravelOrderWithCallback(@NonNull String oid, @Nullable String travelId, boolean showLoading, @Nullable LoadCallback callback) {
            openTravelOrderWithExtras(oid, travelId, showLoading, null, callback);
        }

        @Override
        public void openTravelOrderWithExtras(@NonNull String oid, @Nullable String travelId, boolean showLoading, @Nullable Bundle extras, @Nullable LoadCallback callback) {
            // The single place where loading happens; FlowServingOrderUtils loads the order and
            // then moves to its page, reporting through the optional callback.
            FlowServingOrderUtils.loadOrderAndGo(oid, travelId, showLoading, extras, callback);
        }

        @Override
        public void showOrderPageWithExtras(OrderInfo order, @Nullable Bundle extras) {
            // FlowServingOrderUtils picks the activity to start from the order's status.
            FlowServingOrderUtils.goActivityByStatus(order, extras);
        }

        @Override
        public void notifyOrderRemoved(String orderId) {
            // 无对应实现
        }

        @Override
        public void notifyOrderChanged(String orderId) {
            // 无对应实现
        }

        @Override
        public void showOrderPage(OrderInfo orderI) {
            // Same as showOrderPageWithExtras with null extras.
            showOrderPageWithExtras(orderI, null);
        }
    }

    /**
     * 取消订单消息处理
     */
    public static class CancelProcessorImpl implements CancelProcessor {

        @Override
        public void registerConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer) {
            // 无对应实现
        }

        @Override
        public void unregisterConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer) {
            // 无对应实现
        }

        @Override
        public void onPassengerCancel(PassengerCancelOrderMsg passengerCancelOrderMsg) {
            // 无对应实现
        }

        @Override
        public void onDriverCancel(DriverCancelOrderMsg driverCancelOrderMsg) {
            // A null message is ignored. Otherwise the order id, reason and content are copied
            // into a fresh CancelModel and handed to OrderCancelManager; this is the only method
            // of the processor that reaches OrderCancelManager.
            if (driverCancelOrderMsg != null) {
                CancelModel cancelModel = new CancelModel();
                cancelModel.orderId = driverCancelOrderMsg.getOrderId();
                cancelModel.reason = driverCancelOrderMsg.reason;
                cancelModel.content = driverCancelOrderMsg.content;

                OrderCancelManager.getInstance().onOrderCanceled(cancelModel);
            }
        }

        @Override
        public void handleCancel(Context context, String orderId) {
            // 无对应实现
        }
    }

    /**
     * Trip 结束页跳转导航
     */
    public static class TripEndNavigator implements TripEndApi {

        @Override
        public void openTripEnd(Context context, int scene, String orderId, String travelId) {
            // Passes scene, order id and travel id through unchanged for TripEndActivity to start
            // itself.
            TripEndActivity.start(context, scene, orderId, travelId);
        }

        @Override
        public void finishTripEndPage(boolean needStartOff) {
            // The page is closed indirectly: a local broadcast with this action carries the
            // needStartOff flag under the params_need_start_off key, which the trip-end page's
            // receiver reads.
            Intent intent = new Intent("action_finish_trip_end_page");
            intent.putExtra("params_need_start_off", needStartOff);
            BroadcastUtil.sendLocalBroadcast(intent);
        }
    }

    /**
     * 空实现
     */
    public static class NoOpAdapter implements OrderControlApi {
    }

    /**
     * 页面名称解析：使用 instanceof 映射
     */
    public static class PageNameResolver implements PageNameApi.PageNameProvider {

        @Override
        public String getActivityPageName(Activity activity) {
            // Matching is by instanceof, so subclasses get the same name; an unmatched or null
            // activity yields null.
            if (activity instanceof OrderServingActivity) {
                return "order_serving";
            }
            if (activity instanceof TripEndActivity) {
                return "trip_end";
            }
            return null;
        }

        @Override
        public String getFragmentPageName(Fragment fragment) {
            // Checks run in order, so a fragment matching several types takes the first name.
            // GoPickFragment shares the order_serving name with OrderServingActivity, and any
            // unmatched fragment gives null.
            if (fragment instanceof GoPickFragment) {
                return "order_serving";
            }
            if (fragment instanceof BaseOrderBillFragment) {
                return "order_serving_bill";
            }
            if (fragment instanceof TravelDetailFragment) {
                return "order_serving_more";
            }
            return null;
        }
    }
}

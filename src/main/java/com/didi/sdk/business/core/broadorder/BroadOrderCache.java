/*
 * Keeps the one broadcast order currently in play in memory, copies auto-broadcast orders to
 * per-user key-value storage as JSON, and passes result events on to registered listeners.
 * setOrder clears the previous state, stores the new order, queues its persistence and starts
 * lifecycle monitoring. refreshOrder swaps in an update for the same oid while keeping locally
 * recorded fields. Every notify method except notifyOrderIdChanged first matches the event's order
 * id against the cached order and drops events for any other order, then calls each listener from
 * a snapshot. A location-report hook turns an expired cached order into an API-cancel event, and a
 * login hook reopens storage under the new user id.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.KVStorageApi;
import com.didi.sdk.business.api.LoginApi;
import com.didi.sdk.business.api.OrderApi;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BroadOrderCache implements IBroadOrderCache {

    public static final String logPrefix = "BroadOrderCache -> ";
    public static final int unsetValue = -1;
    /**
     * The key name ends with the user id read when the field is initialised, so each user gets a
     * separate store; loginListener swaps in a new store after a later login.
     */
    public KVStorageApi.KVStorage orderStore = StorageFactory.getInstance().getStorage("hh_broadorder_broadOrderCache" + UserManager.getInstance().getId());

    @NonNull
    public BroadOrderConfig config;

    /**
     * Stays at unsetValue (-1) until updateStatus assigns it.
     */
    public int status = unsetValue;

    /**
     * A set backed by a concurrent map, so adding the same listener twice keeps one entry; notify
     * methods still copy it into an ArrayList so listeners that add or remove during a callback do
     * not change the current dispatch.
     */
    public final Set<IOnBroadOrderResultListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * 缓存的订单
     */
    public volatile BroadOrder order = null;

    /**
     * Runs on each location report, so expiry is only checked as often as reports arrive.
     */
    public final IReportListener reportListener = new IReportListener() {
        @Override
        public void onReport() {
            BaseBroadOrder order = getOrder();
            if (order != null && order.isExpired()) {
                AppLogger.getLogger().warn(logPrefix, "Location Report check broadOrder is expired, post canceled");
                // Goes through notifyOrderCanceledFromApi, which repeats the oid check and updates
                // the order status, but the cache itself is not cleared here.
                BroadOrderCache.this.notifyOrderCanceledFromApi(new BroadOrderStriveResult(order.getOrderId()));
            }
        }
    };

    public final LoginApi.LoginListener loginListener = new LoginApi.LoginListener() {
        @Override
        public void onLoginStateChanged(boolean isLogin) {
            // Only a login swaps the store; on logout the previous user's store stays in use.
            if (isLogin) {
                orderStore = StorageFactory.getInstance().getStorage("hh_broadorder_broadOrderCache" + UserManager.getInstance().getId());
            }
        }
    };

    /**
     * Both hooks are registered at construction, so location reports and login changes reach this
     * instance from then on.
     */
    public BroadOrderCache(@NonNull BroadOrderConfig config) {
        this.config = config;
        LocationReportBusinessService.getInstance().addListener(reportListener);
        UserManager.getInstance().addLoginListener(loginListener);
    }


    /**
     * 完成清理订单缓存
     */
    @Override
    public synchronized void clear() {
        log(logPrefix + "clearV2 ");
        //清除缓存后取消订单生命周期追踪
        BaseBroadOrder bfo = getOrder();
        // Passes a null oid to the monitor when nothing is cached.
        BroadOrderTechOmegaUtil.stopOrderCacheMonitor(bfo != null ? bfo.mOid : null);
        // Memory is cleared at once, while the stored copy is only queued for removal; the pending
        // timeout is then cancelled.
        order = null;
        removeStoredOrder();
        cancelOrderTimeout();
    }

    @Override
    public synchronized BroadOrder getOrder() {
        return order;
    }

    @Override
    public void notifyOrderStrived(BroadOrderStriveResult result) {
        // An empty cache or a different oid makes the event a no-op; isTheSameOrder logs which
        // case occurred.
        if (!isTheSameOrder(result.getOrderID())) return;
        log(logPrefix + "postResultOrderStrivedV2");
        BroadOrder order = getOrder();
        if (order != null) {
            // The status update happens before any listener runs, so listeners see the order
            // already marked.
            BroadOrderManager.getInstance().updateOrderStatus(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
        ArrayList<IOnBroadOrderResultListener> listenerCopy = new ArrayList<>(this.listeners);
        for (IOnBroadOrderResultListener listener : listenerCopy) {
            listener.onOrderStrived(result);
        }
    }

    @Override
    public void notifyStriveSucceed(BroadOrderStriveResult result) {
        if (!isTheSameOrder(result.getOrderID())) {
            return;
        }
        log(logPrefix + "postResultStriveSucceedV2");
        // The success time is recorded before OrderApi and the listeners are told, so they can
        // read it from config.
        config.markStriveSuccess();

        OrderApi.getInstance().onStriveSucceed(result.getOrderID());

        ArrayList<IOnBroadOrderResultListener> listenerCopy = new ArrayList<>(this.listeners);
        for (IOnBroadOrderResultListener listener : listenerCopy) {
            listener.onStriveSucceed(result);
        }
    }

    /**
     * Unlike the strive events, refusal outcomes do not change the order status.
     */
    public void notifyRefuseSucceed(BroadOrderRefuseResponse result) {
        if (!isTheSameOrder(result.oid)) return;
        log(logPrefix + "postResultRefuseSucceedV2");
        ArrayList<IOnBroadOrderResultListener> listenerCopy = new ArrayList<>(this.listeners);
        for (IOnBroadOrderResultListener listener : listenerCopy) {
            listener.onRefuseSucceed(result);
        }
    }

    public void notifyRefuseFailed(BroadOrderRefuseResponse result) {
        if (!isTheSameOrder(result.oid)) return;
        log(logPrefix + "postResultRefuseFailedV2");
        ArrayList<IOnBroadOrderResultListener> listenerCopy = new ArrayList<>(this.listeners);
        for (IOnBroadOrderResultListener listener : listenerCopy) {
            listener.onRefuseFailed(result);
        }
    }

    public void updateStatus(int status) {
        // Any pending order timeout is cancelled before the new status is recorded.
        cancelOrderTimeout();
        this.status = status;
    }

    public final void saveOrder(final BroadOrder order) {
        // Orders without the auto-broadcast flag are never written, so they exist only in memory
        // and cannot be recovered by loadOrderFromLocal.
        if (!order.isAutoBroadOrder) {
            log(logPrefix + "needn't re broad order");
            return;
        }

        // The write runs off the caller's thread, so it may finish after this method returns; a
        // later remove is also asynchronous, and their order is set by the single store thread.
        Schedulers.tertiaryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Gson serialises every non-transient field of the order into one string under the
                // key "order", replacing any earlier value.
                orderStore.putString("order",
                        new Gson().toJson(order));
            }
        });
    }

    /**
     * Same result as isTheSameOrder, with an extra log line of the outcome.
     */
    public final boolean checkOrderMatch(String oid) {
        boolean match = isTheSameOrder(oid);
        log(logPrefix + "postResultEnable " + match);
        if (!match) return false;
        return true;
    }

    public static void log(String msg) {
        AppLogger.getLogger().info(msg);
    }

    public void cancelOrderTimeout() {
        // The timeout runnable belongs to BroadOrderManager, so cancelling it here affects the
        // manager's shared timer.
        if (BroadOrderManager.getInstance().getTimeoutRunnable() != null) {
            Schedulers.cancel(BroadOrderManager.getInstance().getTimeoutRunnable());
        }
    }

    @Override
    public void addListener(IOnBroadOrderResultListener listener) {
        listeners.add(listener);
    }

    public BroadOrder getCachedOrder() {
        // Reads storage on the caller's thread each time rather than returning the in-memory
        // order.
        return loadOrderFromLocal();
    }

    /**
     * Returns false when nothing is cached or when oid differs; a null oid also yields false
     * because equals is called on the cached id.
     */
    public final boolean isTheSameOrder(String oid) {
        BaseBroadOrder orderInfo = getOrder();
        if (orderInfo == null) {
            log(BroadOrderCache.logPrefix + "isTheSameOrder. false (illegal order cache)");
            return false;
        }

        if (!orderInfo.mOid.equals(oid)) {
            log(BroadOrderCache.logPrefix + "isTheSameOrder. false (oid mismatch)");
            return false;
        }
        log(BroadOrderCache.logPrefix + "isTheSameOrder true");
        return true;
    }

    public final void removeStoredOrder() {
        // Queued on the same executor as saveOrder, which is what keeps a clear followed by a save
        // in that order.
        Schedulers.tertiaryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                orderStore.remove("order");
            }
        });
    }

    @Override
    public void removeListener(IOnBroadOrderResultListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyOrderCanceledFromApi(BroadOrderStriveResult result) {
        if (!isTheSameOrder(result.getOrderID())) return;
        log(logPrefix + "postResultOrderCanceledFromApiV2");

        // Here listeners are told before the status update, the reverse of the other strive and
        // push handlers.
        ArrayList<IOnBroadOrderResultListener> listenerCopy = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : listenerCopy) {
            listener.onOrderCanceledFromApi(result);
        }
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().updateOrderStatus(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
    }

    public void notifyStriveFailed(BroadOrderStriveResult result) {
        if (!isTheSameOrder(result.getOrderID())) return;
        log(logPrefix + "postResultStrivedFailedV2");
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().updateOrderStatus(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
        ArrayList<IOnBroadOrderResultListener> listenerCopy = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : listenerCopy) {
            listener.onStriveFailed(result);
        }
    }

    public void notifyCancelledFromPush(BroadOrderResultCancelled result) {
        if (!isTheSameOrder(result.mOrderId)) return;

        log(logPrefix + "postResultOrderCanceledFromPushV2");

        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().updateOrderStatus(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }

        ArrayList<IOnBroadOrderResultListener> listenerCopy = new ArrayList<>(this.listeners);
        for (IOnBroadOrderResultListener listener : listenerCopy) {
            listener.onOrderCanceledFromPush(result);
        }
    }

    @Override
    public boolean isEmpty() {
        // Reflects the cache only at the moment of the call; another thread may set or clear it
        // right after.
        return getOrder() == null;
    }

    @Override
    public synchronized void setOrder(@NonNull BroadOrder order) {
        log(logPrefix + "setOrderV2 " + order.mOid);
        // clear runs first under the same reentrant lock, stopping the old order's monitor and
        // queuing its removal ahead of this order's write.
        clear();
        this.order = order;
        saveOrder(order);
        //开启订单生命周期追踪
        BroadOrderTechOmegaUtil.startOrderCacheMonitor(order.mOid);
    }

    /**
     * Example: cached oid "A" and newOrder oid "A" copies the local fields across, replaces the
     * order and returns true; oid "B" or an empty cache returns false and changes nothing. The
     * lifecycle monitor is not restarted.
     */
    public synchronized boolean refreshOrder(BroadOrder newOrder) {
        boolean refreshOrderSuccess = false;
        BroadOrder localOrder = order;
        if (localOrder != null && localOrder.mOid.equals(newOrder.mOid)) {
            log(logPrefix + "refreshOrderV2 " + newOrder.mOid);
            //copy old records
            newOrder.mPullType = localOrder.mPullType;
            newOrder.receiveTime = localOrder.receiveTime;
            newOrder.mIsSerial = localOrder.mIsSerial;
            newOrder.isRecoveryFromCache = localOrder.isRecoveryFromCache;
            // The flag comes from the cached order before saveOrder runs, so whether the refresh
            // is persisted follows the original order.
            newOrder.isAutoBroadOrder = localOrder.isAutoBroadOrder;
            order = newOrder;
            saveOrder(newOrder);
            refreshOrderSuccess = true;
        }
        return refreshOrderSuccess;
    }

    public final BroadOrder loadOrderFromLocal() {
        BroadOrder orderInfo = null;
        // Malformed JSON throws inside fromJson, and a null payload makes fromJson return null so
        // the flag assignment throws; either way the catch leaves orderInfo null.
        if (orderStore.contains("order")) {
            try {
                orderInfo = new Gson()
                        .fromJson(orderStore.getString("order", null),
                                BroadOrder.class);
                // Marks the order as restored from storage; refreshOrder carries this flag onto
                // later updates.
                orderInfo.isRecoveryFromCache = true;
            } catch (Exception e) {
                log(BroadOrderCache.logPrefix + "loadOrderFromLocal exception: " + e.getLocalizedMessage());
            }
        }
        if (orderInfo == null) {
            return null;
        }

        // An expired stored order is queued for removal and reported as absent.
        if (orderInfo.isExpired()) {
            log(BroadOrderCache.logPrefix + "loadOrderFromLocal cancel -> expired");
            removeStoredOrder();
            return null;
        }

        log(BroadOrderCache.logPrefix + "loadOrderFromLocal -> cached");
        return orderInfo;
    }

    public void notifyOrderIdChanged() {
        // No oid check here: the event is sent for whatever order is cached at that moment.
        if (order == null) {
            return;
        }

        ArrayList<IOnBroadOrderResultListener> listenerCopy = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : listenerCopy) {
            listener.onOrderIdChanged(order.mOid);
        }
    }

}

/*
 * Runs one manual grab attempt on a broadcast order. startStrive refuses when the shared order
 * cache already holds an order or the network is down. Otherwise it registers a result listener on
 * the cache, records the order as current, and starts the inherited detection. Outcomes arrive
 * through two paths, the cache result listener and StriveOrderCallback. Each outcome forwards a
 * result to the StriveListener and then calls performOnGrabFinish, which stops detection,
 * unregisters the listener and clears the cache. Most handlers ignore results once currentOrder is
 * null, so after one of them finishes, later outcomes on those paths are dropped.
 */
package orderselector.strive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.order.OrderSelectorRequest;
import app.order.RequestListener;

import com.didi.sdk.business.api.BusinessEnvironment;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.util.NetworkUtils;

public class OrderSelectorStriver extends DetectCallback {

    public static final String TAG = "OrderSelectorStriver -> ";

    /**
     * Cache whose held order marks a grab in progress: startStrive rejects new attempts while it
     * holds one, and performOnGrabFinish clears it.
     */
    public final IBroadOrderCache orderCache = BroadOrderBusinessService.getInstance().getBroadOrderCache();
    public final StriveListener listener;
    /**
     * Set by performOnGrabStart and reset to null by performOnGrabFinish; the null checks in the
     * handlers use it to ignore results that arrive after a grab has ended.
     */
    public BroadOrder currentOrder;
    public final IOrderCallback strivingCallback = new StriveOrderCallback();
    /**
     * Added to the broadcast order cache in registerListener and removed in stopStrive; each
     * handler converts the cache result to a SelectableOrderGrabResult, notifies the listener,
     * then finishes the grab.
     */
    public final IBroadOrderCache.IOnBroadOrderResultListener resultListener = new IBroadOrderCache.IOnBroadOrderResultListener() {
        @Override
        public void onLiveResultStrivedFailed(@NonNull BroadOrderStriveResult value) {
            if (currentOrder != null) {
                AppLogger.getLogger().info(TAG, "liveResultStrivedFailed");
                listener.onOrderStrived(SelectableOrderGrabResult.parseFrom(value).ensureTipsInfoNoEmptyForOrderStriven());
                performOnGrabFinish();
            }
        }

        @Override
        public void onStriveSucceed(@NonNull BroadOrderStriveResult value) {
            if (currentOrder != null) {
                AppLogger.getLogger().info(TAG, "onStriveSucceed");
                // currentOrder is read here before performOnGrabFinish sets it to null.
                listener.onStriveSucceed(currentOrder, SelectableOrderGrabResult.parseFrom(value));
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult value) {
            if (currentOrder != null) {
                AppLogger.getLogger().info(TAG, "onOrderCanceledFromApi");
                listener.onOrderCanceled(SelectableOrderGrabResult.parseFrom(value).ensureTipsInfoNoEmptyForPsgCancel());
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderStrived(@NonNull BroadOrderStriveResult value) {
            if (currentOrder != null) {
                AppLogger.getLogger().info(TAG, "onOrderStrived");
                listener.onOrderStrived(SelectableOrderGrabResult.parseFrom(value).ensureTipsInfoNoEmptyForOrderStriven());
                performOnGrabFinish();
            }
        }

        // A push cancellation carries a BroadOrderResultCancelled rather than a strive result, so
        // it goes through the push-specific parser.
        @Override
        public void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled value) {
            if (currentOrder != null) {
                AppLogger.getLogger().info(TAG, "onOrderCanceledFromPush");
                listener.onOrderCanceled(SelectableOrderGrabResult.parseFromPsgCancelledPush(value).ensureTipsInfoNoEmptyForPsgCancel());
                performOnGrabFinish();
            }
        }
    };

    public OrderSelectorStriver(StriveListener listener) {
        this.listener = listener;
    }

    /**
     * Preconditions, in this order: no order held in the cache, then network available; failing
     * either notifies the listener and returns without registering anything or changing state.
     */
    public void startStrive(@NonNull LifecycleOwner lifecycleOwner,
                     @NonNull BroadOrder order,
                     @NonNull RequestListener requestListener,
                     SelectorCallback selectCallback,
                     @Nullable IOrderCallback originalCallback)
    {
        AppLogger.getLogger().info(TAG, "startStrive");
        if (orderCache.getOrder() != null) {
            // Reports the order already held alongside the new one; the held order is left in
            // place.
            listener.onOrderConflict(orderCache.getOrder(), order);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(BusinessEnvironment.getInstance().getAppContext())) {
            listener.onNetworkUnavailable();
            return;
        }

        // Must run before startDetect, because registerListener calls stopStrive, which would halt
        // a detection that had already started.
        registerListener(lifecycleOwner);
        // Mutates the caller's order object to clear its auto flag before it is stored and
        // detected.
        order.isAutoBroadOrder = false;

        listener.onStriveStart(order);
        performOnGrabStart(order);
        // Detection outcomes are routed to strivingCallback, so they pass through the same null
        // check and finish logic as cache results.
        super.startDetect(order, requestListener, selectCallback, strivingCallback);
    }

    /**
     * Storing the order in the cache makes every later startStrive report a conflict until
     * performOnGrabFinish clears it.
     */
    public final void performOnGrabStart(BroadOrder order) {
        AppLogger.getLogger().info(TAG, "performOnGrabStart");
        currentOrder = order;
        orderCache.setOrder(order);
    }

    /**
     * Calls stopStrive first, which removes any earlier registration of resultListener and halts
     * prior detection before the listener is added again.
     */
    public final void registerListener(@NonNull LifecycleOwner owner) {
        stopStrive();
        BroadOrderBusinessService.getInstance()
                .getBroadOrderCache()
                .addResultListener(resultListener);
    }

    @Override
    public void stopStrive() {
        super.stopStrive();
        AppLogger.getLogger().info(TAG, "stopStrive");
        BroadOrderBusinessService.getInstance()
                .getBroadOrderCache()
                .removeResultListener(resultListener);
    }

    /**
     * Ends a grab: after this, the checked handlers ignore further results, and the emptied cache
     * lets a new startStrive proceed.
     */
    public final void performOnGrabFinish()
    {
        AppLogger.getLogger().info(TAG, "performOnGrabFinish");
        stopStrive();
        currentOrder = null;
        orderCache.clear();
    }


    /**
     * Receiver of every grab outcome, from both the cache listener and the detection callback.
     */
    public interface StriveListener
    {
        void onStriveStart(BroadOrder value);
        void onDisallow(OrderSelectorRequest orderSelectorRequest, SelectableOrderGrabResult.Data data);
        void onOtherStriveResult(SelectableOrderGrabResult value);
        void onOrderCanceled(SelectableOrderGrabResult result);
        void onStriveSucceed(BroadOrder order, SelectableOrderGrabResult result);
        void onOrderStrived(SelectableOrderGrabResult result);
        void onNetworkUnavailable();
        void onStartOffIntercept(OrderSelectorRequest request, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse);
        void onOrderConflict(BroadOrder orderOriginal, BroadOrder orderNew);
    }

    /**
     * Inner, non-static class so that it can read currentOrder and listener and call
     * performOnGrabFinish on the enclosing striver.
     */
    public class StriveOrderCallback implements IOrderCallback
    {
        public static final String TAG = "StriveOrderCallback -> ";

        @Override
        public void onOrderStrived(@NonNull SelectableOrderGrabResult value)
        {
            if (currentOrder != null)
            {
                AppLogger.getLogger().info(TAG + "onOrderStrived");
                listener.onOrderStrived(value);
                performOnGrabFinish();
            }
        }

        /**
         * Unlike the other handlers, this one has no currentOrder check, so it notifies and
         * finishes even when no grab is active.
         */
        @Override
        public void onDisallow(OrderSelectorRequest orderSelectorRequest, @NonNull SelectableOrderGrabResult.Data data)
        {
            AppLogger.getLogger().info(TAG + "onDisallow");
            listener.onDisallow(orderSelectorRequest, data);
            performOnGrabFinish();
        }

        @Override
        public void onOtherStriveResult(@NonNull SelectableOrderGrabResult value) {
            if (currentOrder != null) {
                AppLogger.getLogger().info(TAG + "onGetOtherStriveResult");
                listener.onOtherStriveResult(value);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderCanceled(@NonNull SelectableOrderGrabResult value)
        {
            if (currentOrder != null) {
                AppLogger.getLogger().info(TAG + "onOrderCanceled");
                listener.onOrderCanceled(value);
                performOnGrabFinish();
            }
        }

        /**
         * Passes currentOrder along with the result; it is read before performOnGrabFinish nulls
         * it.
         */
        @Override
        public void onStriveSucceed(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                AppLogger.getLogger().info(TAG + "onStriveSucceed");
                listener.onStriveSucceed(currentOrder, result);
                performOnGrabFinish();
            }
        }

        /**
         * Like onDisallow, this runs without a currentOrder check.
         */
        @Override
        public void onStartOffIntercept(OrderSelectorRequest orderSelectorRequest, @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse) {
            AppLogger.getLogger().info(TAG + "onStartOffIntercept");
            listener.onStartOffIntercept(orderSelectorRequest, setOnlineStatusResponse);
            performOnGrabFinish();
        }
    }
}

/*
 * Gives other modules one entry point that hands out the cache, flow, pending, control and
 * trip-end sub-APIs, along with serving state and cancel handling. Callers in this document reach
 * it through ServiceLocator.load and must handle a null result, as OrderInfoPageResolver does.
 */
package orderapi;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PageNameApi;
import com.didi.sdk.business.api.serving.CancelProcessor;

/**
 * The order module as other modules see it, registered under META-INF/services: its order cache,
 * the pages that serve an order, cancels and trip end.
 */
public interface OrderServingApi {
    OrderCacheApi getOrderCache();

    boolean isServing();

    void prepare();

    boolean hasSession();

    PendingOrderApi getPendingOrder();

    OrderFlowApi getOrderFlow();

    void operateOrder(Activity activity, String oid);

    OrderControlApi getOrderControl();

    TripEndApi getTripEnd();

    boolean shouldBlockExit();

    void showOrderDialog(FragmentActivity fragmentActivity, String orderId);

    boolean isOrderActivity(Activity activity);

    void cancelOrder(String oid);

    CancelProcessor getCancelProcessor();

    boolean isModifyingDestination();

    void sendFinishOrContinueBroadcast();

    PageNameApi.PageNameProvider getPageNameProvider();
}

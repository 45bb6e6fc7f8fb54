/*
 * Every open call names an order by id, optionally with a travel id, a loading indicator, extra
 * Bundle arguments and a LoadCallback. The show calls take an OrderInfo that is already loaded.
 * The notify calls tell the flow that an order was removed or changed.
 */
package orderapi;

import android.os.Bundle;

import ordermodel.OrderInfo;

/**
 * Opens the page that serves an order.
 */
public interface OrderFlowApi {

    /** Hears whether the order could be loaded before its page opens. */
    interface LoadCallback {
        void onLoaded(OrderInfo order);

        void onLoadFailed(String orderId);
    }

    void openOrderWithExtras(String oid, boolean showLoading, Bundle extras, LoadCallback callback);

    void openTravelOrder(String oid, String travelId);

    void openOrder(String oid);

    void openOrderWithCallback(String oid, boolean showLoading, LoadCallback callback);

    void openTravelOrderWithCallback(String oid, String travelId, boolean showLoading, LoadCallback callback);

    void openTravelOrderWithExtras(String oid, String travelId, boolean showLoading, Bundle extras, LoadCallback callback);

    void showOrderPageWithExtras(OrderInfo order, Bundle extras);

    void notifyOrderRemoved(String orderId);

    void notifyOrderChanged(String orderId);

    void showOrderPage(OrderInfo order);
}

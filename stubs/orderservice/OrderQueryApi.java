// Stand-in for the order SDK's order query: loads one order's detail from the server and hands it back.
package orderservice;

import order.Order;

public interface OrderQueryApi {

    interface QueryCallback {
        void onOrderLoaded(Order order);

        void onError();
    }

    /**
     * Loads the order's detail from the server.
     *
     * @param showLoading whether the caller shows a loading view meanwhile
     * @param extra       request extras, may be null
     */
    void queryOrder(String orderId, boolean showLoading, Object extra, QueryCallback callback);
}

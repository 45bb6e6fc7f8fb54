// Stand-in for the order SDK's manager over the app's order cache: finds served orders and loads an order's detail from the server into the cache.
package orderservice;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import order.Order;

public class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();

    private final OrderStore orderStore = new OrderStore();
    private final OrderQueryApi queryApi = (orderId, showLoading, extra, callback) -> {
        NOrderInfo cached = OrderCache.getInstance().getOrder(orderId);
        OrderServingClient.requestOrderDetail(orderId, cached == null ? null : cached.mTravelId,
                new NetRequestCallback<OrderDetailResponse>() {
                    @Override
                    public void onReceiveResponse(String requestId, OrderDetailResponse result) {
                        if (result == null || result.errno != 0 || result.data == null) {
                            onReceiveError(requestId, result);
                            return;
                        }
                        OrderCache.getInstance().updateOrder(result.data);
                        if (callback != null) {
                            callback.onOrderLoaded(toOrder(result.data));
                        }
                    }

                    @Override
                    public void onReceiveError(String requestId, BaseNetResponse error) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    };

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public OrderStore getOrderStore() {
        return orderStore;
    }

    public OrderQueryApi getOrderQueryApi() {
        return queryApi;
    }

    static Order toOrder(NOrderInfo info) {
        Order order = new Order();
        order.orderId = info.mOrderId;
        order.travelId = info.mTravelId;
        order.orderStatus = info.mStatus;
        order.carpool = info.isCarpool();
        order.destinationPoi = new MapServiceProvider.Poi(info.mToLat, info.mToLng, info.mToAddr);
        return order;
    }

    /** The orders the app serves, by order id. */
    public static class OrderStore {
        /** The cached order with this id, or null. */
        public Order findOrder(String orderId) {
            NOrderInfo info = OrderCache.getInstance().getOrder(orderId);
            return info == null ? null : toOrder(info);
        }
    }
}

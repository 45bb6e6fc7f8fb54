/*
 * Resolves the order router again on every getOrderRouter call instead of caching it, so a
 * registration made later is picked up.
 */
package route;

import android.os.Bundle;

import com.didi.sdk.business.api.AppLogger;

/**
 * Entry to the app's page routers. The order router is the implementation registered under
 * META-INF/services; with none registered, the order module (OrderServingApi) loads the order and
 * opens its page, and with neither, opening an order is logged.
 */
public final class RouteCenter {

    private static final RouteCenter INSTANCE = new RouteCenter();

    public interface OrderRouter {
        void openOrderDetail(String orderId, String travelId, boolean fromMsg, Bundle extras);
    }

    public static RouteCenter getInstance() {
        return INSTANCE;
    }

    public OrderRouter getOrderRouter() {
        OrderRouter router = servicelocator.ServiceLocator.load(OrderRouter.class).get();
        if (router != null) {
            return router;
        }
        orderapi.OrderServingApi orders = servicelocator.ServiceLocator.load(orderapi.OrderServingApi.class).get();
        if (orders != null) {
            // Wraps the order module in a router; fromMsg is dropped and true is passed in its
            // place, as in OrderRouterImpl.
            return (orderId, travelId, fromMsg, extras) ->
                    orders.getOrderFlow().openTravelOrderWithExtras(orderId, travelId, true, extras, null);
        }
        // The final fallback means getOrderRouter never returns null, so callers can call
        // openOrderDetail without checking; this router only logs.
        return (orderId, travelId, fromMsg, extras) ->
                AppLogger.getInstance().log("RouteCenter", "no order router for order " + orderId);
    }
}

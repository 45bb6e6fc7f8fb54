/*
 * Chooses one of three ways to open an order, in order of preference. With both a router and a
 * front activity, the trip detail opens over that activity. Otherwise the order module opens its
 * page if it is present. With neither, the router builds a serving intent that is started from the
 * app context.
 */
package route;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import annotations.Registration;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessApi;

import orderapi.OrderServingApi;

/**
 * Opens an order's page with the pages the app's activity router has: the trip detail over the
 * page in front, or, with no page in front, the order module's serving page of the loaded order.
 */
@Registration(RouteCenter.OrderRouter.class)
public class OrderRouterImpl implements RouteCenter.OrderRouter {

    @Override
    public void openOrderDetail(String orderId, String travelId, boolean fromMsg, Bundle extras) {
        ActivityRouter router = servicelocator.ServiceLocator.load(ActivityRouter.class).get();
        FragmentActivity front = BusinessApi.getInstance().getActivity();
        // Both are needed because openTravelDetail starts from the front activity; a router with
        // no front page falls through.
        if (router != null && front != null) {
            router.openTravelDetail(front, orderId, travelId);
            return;
        }
        // with no page in front the order module loads the order and opens its serving (or trip end) page
        OrderServingApi orders = servicelocator.ServiceLocator.load(OrderServingApi.class).get();
        if (orders != null) {
            // fromMsg isn't passed on: true is sent in its place, with no result callback.
            orders.getOrderFlow().openTravelOrderWithExtras(orderId, travelId, true, extras, null);
            return;
        }
        if (router == null) {
            AppLogger.getInstance().log("OrderRouterImpl", "no activity router for order " + orderId);
            return;
        }
        Context context = BusinessApi.getInstance().getAppContext();
        // Reached only with a router, no front page and no order module, so the application
        // context starts the intent.
        context.startActivity(router.newOrderServingIntentWithExtras(context, orderId, extras));
    }
}

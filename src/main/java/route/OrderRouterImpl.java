package route;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import annotations.Registration;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.BusinessApi;

import orderapi.OrderServingApi;

/**
 * Opens an order's page: the trip detail over the page in front (the app's activity router), or,
 * with no page in front, the order module loads the order and opens the page its status asks for.
 */
@Registration(RouteCenter.OrderRouter.class)
public class OrderRouterImpl implements RouteCenter.OrderRouter {

    @Override
    public void openOrderDetail(String orderId, String travelId, boolean fromMsg, Bundle extras) {
        ActivityRouter router = servicelocator.ServiceLocator.load(ActivityRouter.class).get();
        FragmentActivity front = BusinessApi.getInstance().getActivity();
        if (router != null && front != null) {
            router.openTravelDetail(front, orderId, travelId);
            return;
        }
        OrderServingApi orders = servicelocator.ServiceLocator.load(OrderServingApi.class).get();
        if (orders != null) {
            orders.getOrderFlow().openTravelOrderWithExtras(orderId, travelId, true, extras, null);
        }
    }
}

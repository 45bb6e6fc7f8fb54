/*
 * Checks that the serving page's map presenter follows the served order through its stages. The
 * test opens o1 at status 1 with two stops, then moves it to status 4 through the status-changed
 * broadcast, then sends destination-change results. Each step idles the main looper so the
 * receivers run before the router's fields are read. The test builds its own order and page, and
 * tearDown destroys the page and empties OrderCache.
 */
package com.peltelin.driver.order_serving.serving.component.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.navigation.NavigationGlobal;
import servicelocator.ServiceLocator;

/** The serving page's map: the route of the served order's stage, rebuilt on a status change and on a passenger's new destination. */
@RunWith(RobolectricTestRunner.class)
public class FlowMapTest {
    private ActivityController<OrderServingActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void theMapFollowsTheOrderStages() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mStatus = 1;
        order.mFromAddr = "East Gate";
        order.mToAddr = "West Station";
        order.stopoverPoints = new ArrayList<>();
        // Only the waiting stop should reach the route; the arrived one is left out.
        order.stopoverPoints.add(stop("Mall", 3, StopoverPoint.STATUS_WAITING));
        order.stopoverPoints.add(stop("Bank", 4, StopoverPoint.STATUS_ARRIVED));
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        // The intent comes from the ActivityRouter service with no extra bundle, the same way the
        // other serving-page tests open the page.
        Intent intent = ServiceLocator.load(ActivityRouter.class).get()
                .newOrderServingIntentWithExtras(RuntimeEnvironment.getApplication(), "o1", null);
        page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        // The map presenter is reached through the fragment in the page's serving container.
        GoPickFragment fragment = (GoPickFragment) page.get().getSupportFragmentManager()
                .findFragmentById(R.id.order_serving_container);
        FlowMapPresenter presenter = fragment.flowMapComponent.getPresenter();
        MapRouterView.RouterPresenter router = (MapRouterView.RouterPresenter) presenter.getMapPresenter();

        // At status 1 the router runs the pick-up contract, starts from the pick-up address and is
        // navigating right away.
        assertTrue(router.contract instanceof FlowMapPresenter.PickupContract);
        assertEquals("o1", router.orderId);
        assertEquals(AccountService.getInstance().getTicket(), NavigationGlobal.getDriverTicket());
        assertEquals("East Gate", router.startPoint.getName());
        // There is one pass-way point, id 3, which is the waiting Mall stop.
        assertEquals(1, router.passWayPoints.size());
        assertEquals(3, router.passWayPoints.get(0).stopId);
        assertTrue(router.isNavigating());
        assertEquals("o1", router.business.orderId); // the pick-up presenter runs the stage's navigation facade

        // The order is the cached instance, so changing its status and sending the broadcast is
        // all the page needs to switch stage.
        order.mStatus = 4;
        BroadcastUtil.sendBroadcast("action_order_status_changed");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(router.contract instanceof FlowMapPresenter.SendoffContract);
        assertEquals(4, router.orderStatus);
        // In the send-off stage the pick-up facade is dropped and the send-off presenter takes the
        // order.
        assertEquals(null, router.business);
        assertEquals("o1", router.sendoffPresenter.orderId);

        ModifyDestinationResultModel result = new ModifyDestinationResultModel();
        result.oid = "o1";
        result.toAddress = "New Park";
        // A refused change leaves the end point on the old destination. The same result object,
        // once accepted, moves the end point to New Park.
        result.isAccept = false;
        ModifyDestinationHelper.broadcastResult(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("West Station", router.endPoint.getName());
        result.isAccept = true;
        ModifyDestinationHelper.broadcastResult(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New Park", router.endPoint.getName());
    }

    private static StopoverPoint stop(String name, int id, int status) {
        StopoverPoint point = new StopoverPoint();
        point.name = name;
        point.stopId = id;
        point.status = status;
        return point;
    }
}

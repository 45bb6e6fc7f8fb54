/*
 * Checks that a carpool travel's serving page asks the server for a route plan and serves the
 * plan's first stop. setUp caches two carpool orders of travel t1, both in status 1, with o1
 * current, and points the client at a MockWebServer. It then opens the page for o1; the tests read
 * back its /dQueryRoutePlanning request and queue the answer. The first stop in route_plan becomes
 * OrderCache's current order and the page's state. A failed plan shows a retry dialog and leaves
 * the page without a state until a retry succeeds.
 */
package com.peltelin.driver.order_serving.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.carpool.servingcontroller.CarpoolServingController;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** A carpool travel is served in the order the route plan gives, answered by a mock server. */
@RunWith(RobolectricTestRunner.class)
public class CarpoolRoutePlanTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<OrderServingActivity> page;

    /**
     * Marks the order as carpool, so the page takes the carpool controller, and adds it to the
     * singleton cache under travel t1, the id the plan request carries.
     */
    private static NOrderInfo order(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mTravelId = "t1";
        order.carpool = 1;
        order.mStatus = status;
        OrderCache.getInstance().addOrder(order);
        return order;
    }

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dQueryRoutePlanning");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        // The cache is a singleton shared between tests, so it is emptied before o1 is made
        // current and o2 added.
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(order("o1", 1));
        order("o2", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class).putExtra("params_oid", "o1");
        // Opening the page is what sends the plan request, since the tests read it back without
        // any further action.
        page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
    }

    @After
    public void tearDown() throws Exception {
        page.pause().stop().destroy();
        server.shutdown();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * Waits up to 5 seconds for the plan request, polling 20 ms at a time and idling the main
     * looper in between.
     */
    private RecordedRequest next() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = OwnRequests.poll(server, 20, "/dQueryRoutePlanning");
            if (request != null) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request");
    }

    /**
     * Runs the main looper every 20 ms for the given time, about 15 rounds for 300 ms, so response
     * handling and any dialog or state change posted to the main thread can finish.
     */
    private void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theFirstStopOfThePlanBecomesTheServedOrder() throws Exception {
        OrderServingActivity activity = page.get();
        assertTrue(activity.client.mServingController instanceof CarpoolServingController);
        // The plan lists o2 before o1, so o2 becomes the served order even though the page was
        // opened for o1.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"route_plan\":[{\"oid\":\"o2\"},{\"oid\":\"o1\"}]}}"));
        RecordedRequest plan = next();
        assertEquals("/dQueryRoutePlanning", plan.getPath());
        assertTrue(plan.getBody().readUtf8().contains("travel_id=t1"));
        idleFor(300);
        assertEquals("o2", OrderCache.getInstance().getCurrentOrder().mOrderId);
        assertEquals(1, activity.client.getCurrentState().getStatus());
    }

    @Test
    public void aFailedPlanAsksToRetryAndRetries() throws Exception {
        // errno 500 fails the plan; a retry dialog appears and the page has no current state yet.
        server.enqueue(new MockResponse().setBody("{\"errno\":500,\"errmsg\":\"busy\"}"));
        next();
        idleFor(300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertSame(null, page.get().client.getCurrentState());
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"route_plan\":[{\"oid\":\"o1\"}]}}"));
        // The success answer is queued before the positive button is clicked, since the click
        // sends the plan request again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("/dQueryRoutePlanning", next().getPath());
        idleFor(300);
        assertEquals("o1", OrderCache.getInstance().getCurrentOrder().mOrderId);
        assertEquals(1, page.get().client.getCurrentState().getStatus());
    }
}

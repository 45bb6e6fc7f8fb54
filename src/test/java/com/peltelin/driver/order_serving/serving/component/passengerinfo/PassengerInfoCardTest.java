/*
 * Checks the passenger card on the serving page of o1. setUp caches o1 as current, at status 1
 * with a destination, a travel id and a phone number, points rpc.base.url at a mock server and
 * opens the page with the router's intent. The test reads the card's texts, then taps call and
 * more, and tearDown destroys the page, stops the server and empties OrderCache.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityRouter;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockWebServer;
import servicelocator.ServiceLocator;

/** The passenger card of the serving page: destination and trip status of the served order, call, and the trip details page. */
@RunWith(RobolectricTestRunner.class)
public class PassengerInfoCardTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mTravelId = "t1";
        order.mStatus = 1;
        order.mToAddr = "West Station";
        order.passengerPhone = "10086";
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().addOrder(order);
        // The order must be cached and current before the page is built, because the page is
        // opened by its id.
        OrderCache.getInstance().setCurrentOrder(order);
        Intent intent = ServiceLocator.load(ActivityRouter.class).get()
                .newOrderServingIntentWithExtras(RuntimeEnvironment.getApplication(), "o1", null);
        page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
    }

    @After
    public void tearDown() throws Exception {
        // The page goes first, then the server, then the cache, so the next test builds from
        // nothing.
        page.pause().stop().destroy();
        server.shutdown();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void theCardShowsTheOrderAndOpensCallAndDetails() {
        OrderServingActivity activity = page.get();
        assertEquals("West Station", ((TextView) activity.findViewById(R.id.to_address)).getText().toString());
        // Status 1 shows the pick-up status string.
        assertEquals(activity.getString(R.string.hh_main_passenger_info_status_pickup),
                ((TextView) activity.findViewById(R.id.trip_status)).getText().toString());

        // Call goes out as an ACTION_DIAL intent to the passenger's phone, which only opens the
        // dialer; Robolectric records the intent instead of starting anything.
        activity.findViewById(R.id.btn_call_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // More puts the trip details page in the serving container once the looper is idled, and
        // passes the order's travel id as params_travel_id.
        activity.findViewById(R.id.more_operate_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.order_serving_container) instanceof TravelDetailFragment);
        assertEquals("t1", activity.getSupportFragmentManager().findFragmentById(R.id.order_serving_container)
                .getArguments().getString("params_travel_id"));
    }
}

/*
 * Drives the order module through home-message routing, the pending-order checker and the service
 * locator. A MockWebServer answers the order detail request, and the canned answer decides the
 * outcome. A live order goes into OrderCache and opens OrderServingActivity, a finished one opens
 * TripEndActivity, and an error opens nothing. A driver cancel is checked through a local
 * broadcast. setUp and tearDown clear the shared OrderCache singleton so orders do not carry over
 * between tests.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.homemsg.HomeMsgHelper;
import app.msg.router.HomeMsgRouter;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import orderapi.OrderServingApi;
import pendingorder.PendingOrderManager;
import servicelocator.ServiceLocator;

/** The order module reached through the registry: an order message opens the order's page, a driver cancel is told to the app. */
@RunWith(RobolectricTestRunner.class)
public class OrderServingFacadeTest {
    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own server with an
     * empty queue.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dOrderDetail");
        server.start();
        // The system property is set before any routing, so the module's calls are sent to this
        // server.
        System.setProperty("rpc.base.url", server.url("/").toString());
        app = RuntimeEnvironment.getApplication();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * Waits up to 5 seconds for a request whose path starts with /dOrderDetail, taking requests in
     * 20 ms slices. Between tries it idles the main looper so main-thread work that sends the
     * request can run. Other requests are skipped, and a timeout fails the test.
     */
    private RecordedRequest next() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith("/dOrderDetail")) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request");
    }

    /**
     * Polls for up to 5 seconds for the next activity the application started, idling the looper
     * and sleeping 20 ms between checks; it returns null on timeout so a test can assert that
     * nothing opened.
     */
    private Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Builds a travel-order home message whose extend value is JSON holding the order id and
     * travel id "t1".
     */
    private static HomeMsg orderMsg(String orderId) {
        HomeMsg msg = new HomeMsg();
        msg.mPortalType = HomeMsgRouter.travelOrder;
        msg.mExtendValue = "{\"orderId\":\"" + orderId + "\",\"travelId\":\"t1\"}";
        return msg;
    }

    @Test
    public void orderMessageLoadsTheOrderIntoTheCacheAndOpensItsServingPage() throws Exception {
        // Status 1 in the detail answer leads to the serving page; in the next test, status 5
        // leads to trip end instead.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"mOrderId\":\"o1\",\"mTravelId\":\"t1\",\"mStatus\":1}}"));

        HomeMsgHelper.routeMsg(app, orderMsg("o1"), 3);

        RecordedRequest request = next();
        assertEquals("/dOrderDetail", request.getRequestUrl().encodedPath());
        Intent page = nextStarted();
        assertNotNull(page);
        assertEquals(OrderServingActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("o1", page.getStringExtra("params_oid"));
        assertEquals("o1", OrderCache.getInstance().getCurrentOrder().mOrderId);
        // The locator's API sees the same active order, so it reads the cache the routing filled.
        OrderServingApi api = ServiceLocator.load(OrderServingApi.class).get();
        assertEquals("o1", api.getOrderCache().getActiveOrder().getOrderId());
    }

    @Test
    public void finishedOrderOpensTripEndAndAFailedLoadOpensNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"mOrderId\":\"o2\",\"mTravelId\":\"t1\",\"mStatus\":5}}"));
        HomeMsgHelper.routeMsg(app, orderMsg("o2"), 3);
        next();
        Intent page = nextStarted();
        assertNotNull(page);
        assertEquals(TripEndActivity.class.getName(), page.getComponent().getClassName());

        // With errno 1 the load fails, so no page starts within the wait and "o3" never enters the
        // cache.
        server.enqueue(new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"gone\"}"));
        HomeMsgHelper.routeMsg(app, orderMsg("o3"), 3);
        next();
        assertNull(nextStarted());
        assertNull(OrderCache.getInstance().getOrder("o3"));
    }

    @Test
    public void pendingOrderCheckOfTheHomePageReopensTheActiveOrder() throws Exception {
        // A cached order in the sendoff status is what the pending check picks up; the detail
        // answer with status 4 then reopens a page carrying "o4".
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o4";
        order.mStatus = NOrderInfo.STATUS_SENDOFF;
        OrderCache.getInstance().addOrder(order);
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"mOrderId\":\"o4\",\"mStatus\":4}}"));

        PendingOrderManager.getInstance().getChecker().checkPendingOrder();

        next();
        Intent page = nextStarted();
        assertNotNull(page);
        assertEquals("o4", page.getStringExtra("params_oid"));
    }

    @Test
    public void driverCancelIsToldToTheServingPages() {
        List<Intent> cancels = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cancels.add(intent);
            }
        };
        // The receiver is registered before the cancel so the broadcast is caught, and it is
        // unregistered before the assertions so it does not outlive the test.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(OrderCancelManager.ACTION_ORDER_CANCELED));

        ServiceLocator.load(OrderServingApi.class).get().cancelOrder("o5");
        // Idling the main looper delivers the local broadcast if it was sent asynchronously.
        shadowOf(Looper.getMainLooper()).idle();

        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        assertEquals(1, cancels.size());
        // The cancel broadcast carries the cancelled order id under the same "params_oid" key the
        // order pages use.
        assertEquals("o5", cancels.get(0).getStringExtra("params_oid"));
    }
}

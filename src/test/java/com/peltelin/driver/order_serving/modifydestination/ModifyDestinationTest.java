/*
 * Drives the serving page's destination-change card end to end against a mock server whose answers
 * are queued per path. A push of type 53 goes to the registered ErrorHandler handlers and shows
 * the card, and a tap or the countdown then sends the reply. setUp caches order o1 as current and
 * points rpc.base.url at the server before opening OrderServingActivity, so every request the page
 * makes lands there. Each test queues answers with answer before the action that sends the
 * request, then waits for it with next.
 */
package com.peltelin.driver.order_serving.modifydestination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import og.ErrorHandler;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import servicelocator.ServiceLocator;

/** The passenger's request to change the destination, shown on the serving page and answered by the driver. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDestinationTest {
    private final MockWebServer server = new MockWebServer();
    /** Answers by path: a late request of another test gets a 404 and can't take this test's reply. */
    private final java.util.Map<String, java.util.Queue<String>> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private ActivityController<OrderServingActivity> page;
    private NOrderInfo order;

    @Before
    public void setUp() throws Exception {
        // Lookup is by the full request path, query included, so a key must match it exactly. A
        // path with no queued body, or with a drained queue, gets 404, and each queued body is
        // served once.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                java.util.Queue<String> queue = answers.get(request.getPath());
                String body = queue == null ? null : queue.poll();
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // This is set before the page is built, so the page's calls reach this server.
        System.setProperty("rpc.base.url", server.url("/").toString());
        order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mTravelId = "t1";
        order.mStatus = 4;
        order.mToAddr = "old place";
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        // The page is opened by order id, so o1 must already be cached and current when setup
        // runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class).putExtra("params_oid", "o1");
        page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
    }

    @After
    public void tearDown() throws Exception {
        // The page goes first, then the server, then the cached orders and the current order, so
        // the next test starts from an empty cache.
        page.pause().stop().destroy();
        server.shutdown();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /** A common push of this type, as the common push listener hands it to the registered handlers. */
    private static void push(int type, String json) {
        // Only handlers whose error code equals the push type get the JSON, so a type no handler
        // claims does nothing. The idle afterwards runs whatever the handler posted to the main
        // looper before the test looks at the card.
        for (ErrorHandler handler : ServiceLocator.load(ErrorHandler.class)) {
            if (handler.getErrorCode() == type) {
                handler.onError(json);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 5 s in 20 ms slices, idling the main looper between them so work the page posts
     * there can go on to send its request. Requests to other paths are dropped, and an
     * AssertionError ends the wait when time runs out.
     */
    private RecordedRequest next() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null && (request.getPath().startsWith("/dUpdateDestReply") || request.getPath().startsWith("/dOrderDetail"))) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request");
    }

    private void answer(String path, String body) {
        // The queues are concurrent because the dispatcher polls them on the server's thread while
        // the test thread adds to them.
        answers.computeIfAbsent(path, k -> new java.util.concurrent.ConcurrentLinkedQueue<>()).add(body);
    }

    private View card() {
        return page.get().findViewById(R.id.go_pick_modify_destination_container);
    }

    @Test
    public void agreeingSendsTheReplyAndAppliesTheNewDestination() throws Exception {
        // The reply must echo update_id u7, and a 30 s countdown does not run out during the test.
        push(53, "{\"oid\":\"o1\",\"update_id\":\"u7\",\"show_time\":30,\"dest_name\":\"New Park\"}");
        assertEquals(View.VISIBLE, card().getVisibility());
        assertTrue(ModifyDestinationHelper.isViewControllerActive());
        answer("/dUpdateDestReply/index", "{\"errno\":0,\"data\":{\"oid\":\"o1\",\"dest_name\":\"New Park\",\"dest_lat\":1.5,\"dest_lng\":2.5}}");
        answer("/dOrderDetail", "{\"errno\":0,\"data\":{\"mOrderId\":\"o1\",\"mTravelId\":\"t1\",\"mStatus\":4,\"mToAddr\":\"New Park\"}}");
        // Both answers are queued before the click because the reply and the order-detail request
        // that follows it go out with no further step from the test.
        page.get().findViewById(R.id.modify_dest_agree).performClick();
        RecordedRequest reply = next();
        assertEquals("/dUpdateDestReply/index", reply.getPath());
        String body = reply.getBody().readUtf8();
        // Agreeing is sent as accept_status=1, together with the order and update ids from the
        // push.
        assertTrue(body, body.contains("oid=o1") && body.contains("update_id=u7") && body.contains("accept_status=1"));
        assertEquals("/dOrderDetail", next().getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, card().getVisibility());
        assertFalse(ModifyDestinationHelper.isViewControllerActive());
        assertEquals("New Park", OrderCache.getInstance().getOrder("o1").mToAddr);
    }

    @Test
    public void aRequestForAnUnknownOrderIsIgnoredAndAFailedReplyKeepsTheCard() throws Exception {
        // A push for an order the cache doesn't hold leaves the card hidden.
        push(53, "{\"oid\":\"other\",\"update_id\":\"u1\",\"show_time\":30}");
        assertEquals(View.GONE, card().getVisibility());
        push(53, "{\"oid\":\"o1\",\"update_id\":\"u8\",\"show_time\":30}");
        answer("/dUpdateDestReply/index", "{\"errno\":30001,\"errmsg\":\"申请已失效\"}");
        // Refusing is sent as accept_status=2. The answer has a nonzero errno and an errmsg, which
        // the page shows as a toast.
        page.get().findViewById(R.id.modify_dest_reject).performClick();
        assertTrue(next().getBody().readUtf8().contains("accept_status=2"));
        // The toast only comes after a network round trip on another thread, so the main looper is
        // idled every 20 ms for up to 3 s until it shows.
        long end = System.currentTimeMillis() + 3000;
        while (!"申请已失效".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("申请已失效", ShadowToast.getTextOfLatestToast()); // the server's reason for an answered refusal
        assertEquals(View.VISIBLE, card().getVisibility());
    }

    @Test
    public void whenTheCountdownEndsTheChangeIsAcceptedAutomatically() throws Exception {
        // A show_time of 2 runs out when the looper clock is advanced 3 s with no tap. The
        // automatic reply is an acceptance that also carries role=2.
        push(53, "{\"oid\":\"o1\",\"update_id\":\"u9\",\"show_time\":2}");
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        String body = next().getBody().readUtf8();
        assertTrue(body, body.contains("update_id=u9") && body.contains("accept_status=1") && body.contains("role=2"));
    }

    @Test
    public void aPageClosedDuringTheCountdownSendsNoAutomaticReply() throws Exception {
        push(53, "{\"oid\":\"o1\",\"update_id\":\"u10\",\"show_time\":2}");
        // The page is destroyed while the countdown still runs, and then the looper clock is run
        // past its end.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // A new page from the same intent gives tearDown a controller to destroy. The new page may
        // send requests of its own, so the loop drains every request until none arrives within 500
        // ms and rejects only replies.
        page = Robolectric.buildActivity(OrderServingActivity.class, page.getIntent()).setup();
        RecordedRequest request;
        while ((request = server.takeRequest(500, TimeUnit.MILLISECONDS)) != null) {
            assertFalse(request.getPath(), request.getPath().startsWith("/dUpdateDestReply"));
        }
    }
}

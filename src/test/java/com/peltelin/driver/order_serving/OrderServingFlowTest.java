/*
 * Drives the order serving page through a whole order under Robolectric, with a MockWebServer
 * answering in place of the RPC backend. setUp points the client at the server through the
 * rpc.base.url property and resets the push center. It also registers a local receiver for the
 * app-wide state broadcast and puts one order, o1 in status 1, into OrderCache as the current
 * order. Each test opens the page through the activity router, then drags the bottom slider or
 * injects a cancel or fee push, and pumps the main looper while it reads requests and waits for
 * the expected state.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.dpush.PushRecvDataManager;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.cancel.CancelModel;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.WaitPassengerState;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import okio.ByteString;
import servicelocator.ServiceLocator;

/** Serving an order from the serving page: pickup, passenger aboard, end charge and trip end, answered by a mock server. */
@RunWith(RobolectricTestRunner.class)
public class OrderServingFlowTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Every state broadcast received, in order; the tests read the last one to see the state the
     * app reported most recently.
     */
    private final List<Intent> states = new ArrayList<>();
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            states.add(intent);
        }
    };
    private NOrderInfo order;
    private final List<ActivityController<OrderServingActivity>> pages = new ArrayList<>();
    /**
     * Static, so StatusBroadcaster.register runs once for the whole class even though each test
     * gets a new instance.
     */
    private static boolean broadcasterRegistered;

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dArrived", "/dBeginCharge", "/dFinishCharge", "/dFinishOrder");
        server.start();
        // Must be set before the page opens, so the serving requests go to this test's server on
        // its own port.
        System.setProperty("rpc.base.url", server.url("/").toString());
        DiPushCenter.INSTANCE.release(); // the sandbox's own app start may have registered the listeners already
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
        Context app = RuntimeEnvironment.getApplication();
        if (!broadcasterRegistered) {
            // as the application's start-up does, once
            StatusBroadcaster.register(app);
            broadcasterRegistered = true;
        }
        // Registered for each test and unregistered in tearDown, so states holds only the
        // broadcasts from the running test.
        LocalBroadcastManager.getInstance(app).registerReceiver(stateReceiver,
                new IntentFilter(StatusBroadcaster.ORDER_STATE_CHANGED_ACTION));
        order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mTravelId = "t1";
        // Status 1 opens the page at the pickup step; the first slide moves the order to 2.
        order.mStatus = 1;
        // OrderCache is a singleton shared by all tests, so it is emptied before this order is
        // added and made current.
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
    }

    @After
    public void tearDown() throws Exception {
        // Every opened page is taken through pause, stop and destroy first, so no live activity
        // still uses the cache or push listeners when they are cleared below.
        for (ActivityController<OrderServingActivity> page : pages) {
            page.pause().stop().destroy();
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(stateReceiver);
        DiPushCenter.INSTANCE.release();
        server.shutdown();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * Builds the page the way the app does, from the router's intent for o1, and runs it through
     * create, start and resume; the controller is kept so tearDown can destroy it.
     */
    private ActivityController<OrderServingActivity> open() {
        // the intent the registered activity router builds for an order
        Intent intent = ServiceLocator.load(ActivityRouter.class).get()
                .newOrderServingIntentWithExtras(RuntimeEnvironment.getApplication(), "o1", null);
        ActivityController<OrderServingActivity> page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        pages.add(page);
        return page;
    }

    /**
     * Drags the slider from x=1 to its full width at y=100 in one down, move and up sequence with
     * a single timestamp, the gesture that confirms the current step; the looper is then idled so
     * the work the gesture posts runs.
     */
    private static void slide(OrderServingActivity activity) {
        SliderBottom slider = activity.findViewById(R.id.slide_btn);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, slider.getWidth(), 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth(), 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next request the app sends, running the main looper while waiting. */
    private RecordedRequest next() throws InterruptedException {
        // Waits at most 5000 ms, polling 20 ms at a time and idling the main looper between polls,
        // so a request started from the main thread still goes out while the test waits.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = OwnRequests.poll(server, 20, "/dArrived", "/dBeginCharge", "/dFinishCharge", "/dFinishOrder");
            if (request != null) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request");
    }

    /**
     * Checks the page's state controller every 20 ms for up to 5 seconds until its current state
     * is an instance of the given class; on timeout the message names the state it reached
     * instead.
     */
    private void waitForState(OrderServingActivity activity, Class<?> state) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.client.getCurrentState() != null && state.isInstance(activity.client.getCurrentState())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("state " + activity.client.getCurrentState());
    }

    private int lastState() {
        // -9 comes back when the last broadcast has no state extra; an empty list throws, so
        // callers must have seen at least one broadcast.
        return states.get(states.size() - 1).getIntExtra(StatusBroadcaster.ORDER_STATE_KEY, -9);
    }

    /**
     * Each slide moves the order one step. The first sends /dArrived with oid=o1, and on errno 0
     * the order goes to 2 (WaitPassengerState) with a state 2 broadcast for o1. The next sends
     * /dBeginCharge, moving to 4 (SendPassengerState) and recording o1 as the charging order. The
     * last sends /dFinishCharge then /dFinishOrder. The page then finishes, the order and the
     * charging mark are gone, state 5 is broadcast and TripEndActivity starts with the order and
     * travel ids.
     */
    @Test
    public void servesTheOrderFromPickupToTripEnd() throws Exception {
        OrderServingActivity activity = open().get();
        assertEquals(1, activity.client.getCurrentState().getStatus());
        assertEquals("到达乘客上车点", ((SliderBottom) activity.findViewById(R.id.slide_btn)).getSliderText());

        slide(activity);
        // The answer is queued after the slide; next() then reads back the request the slide
        // produced.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        RecordedRequest arrive = next();
        assertEquals("/dArrived", arrive.getPath());
        assertTrue(arrive.getBody().readUtf8().contains("oid=o1"));
        waitForState(activity, WaitPassengerState.class);
        assertEquals(2, order.mStatus);
        assertEquals(2, lastState());
        assertEquals("o1", states.get(states.size() - 1).getStringExtra(StatusBroadcaster.ORDER_ID_KEY));

        slide(activity);
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        assertEquals("/dBeginCharge", next().getPath());
        waitForState(activity, SendPassengerState.class);
        assertEquals(4, order.mStatus);
        assertEquals("o1", ServingPreference.getInstance().getChargingOid());

        slide(activity);
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        // Two answers are queued because ending the trip sends two requests in turn,
        // /dFinishCharge and then /dFinishOrder.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        assertEquals("/dFinishCharge", next().getPath());
        assertEquals("/dFinishOrder", next().getPath());
        long end = System.currentTimeMillis() + 5000;
        // The page finishes only after the last response is handled on the main thread, so the
        // looper is idled until it does or 5 seconds pass.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertNull(OrderCache.getInstance().getOrder("o1"));
        assertNull(ServingPreference.getInstance().getChargingOid());
        assertEquals(5, lastState());
        Intent tripEnd = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripEndActivity.class.getName(), tripEnd.getComponent().getClassName());
        assertEquals("o1", tripEnd.getStringExtra("params_oid"));
        assertEquals("t1", tripEnd.getStringExtra("params_travel_id"));
    }

    /**
     * errno 1001 with an errmsg refuses the arrival: the errmsg is shown as a toast, while the
     * order and the page's state stay at 1 and the page stays open.
     */
    @Test
    public void aRefusedArrivalKeepsTheOrderWhereItWas() throws Exception {
        OrderServingActivity activity = open().get();
        slide(activity);
        server.enqueue(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"离上车点太远\"}"));
        next();
        long end = System.currentTimeMillis() + 5000;
        // The toast appears only once the response is handled, so the looper is run until it shows
        // or 5 seconds pass.
        while (!"离上车点太远".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("离上车点太远", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.mStatus);
        assertEquals(1, activity.client.getCurrentState().getStatus());
        assertFalse(activity.isFinishing());
    }

    /**
     * A cancel for o1 reported straight to OrderCancelManager, with no server call, finishes the
     * page, removes o1 from the cache and broadcasts state 7.
     */
    @Test
    public void aDriverCancelClosesThePageAndIsReportedAsCancelled() {
        OrderServingActivity activity = open().get();
        CancelModel cancel = new CancelModel();
        cancel.orderId = "o1";
        OrderCancelManager.getInstance().onOrderCanceled(cancel);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(OrderCache.getInstance().getOrder("o1"));
        assertEquals(7, lastState());
    }

    /** A fee push as the push channel delivers it; the listener runs on the push worker thread. */
    private static void pushFee(String oid, String fee) throws InterruptedException {
        // Builds a fee message with the given oid, the fee and plus data "plus-" followed by the
        // fee, wraps it in a BinaryMsg envelope and dispatches it as an app push of the realtime
        // fee type.
        byte[] payload = new OrderRealtimeFeeReqV2.Builder().oid(oid).timestamp(1L).plutus_data("plus-" + fee).total_fee(fee).build().toByteArray();
        byte[] body = new BinaryMsg.Builder().type(20).payload(ByteString.of(payload)).build().toByteArray();
        PushRecvDataManager.getInstance().dispatch(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                PushMessageType.kPushMessageTypeOrderRealtimeFeeReq.getValue(), null, body);
        // The listener runs on the push worker thread, so the test waits up to 1500 ms for the
        // order's plus data to hold the pushed value; for a push that never sets it, the wait just
        // runs out.
        long end = System.currentTimeMillis() + 1500;
        while (!("plus-" + fee).equals(OrderCache.getInstance().getPlusData(oid)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The extra 100 ms and the idle let UI work that the listener posts to the main looper run
        // before the label is read.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the fee label as the second child of the slider's first child group, so it depends on
     * that layout order.
     */
    private static String feeText(OrderServingActivity activity) {
        android.view.ViewGroup slider = activity.findViewById(R.id.slide_btn);
        return ((android.widget.TextView) ((android.view.ViewGroup) slider.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /**
     * Status 4 opens the page at the send-passenger step, where the fee is shown. A fee of 12.5
     * for o1 appears as 12.50 followed by the currency suffix, and its plus data is cached. A push
     * for another order and a non-numeric fee for o1 both leave the label unchanged.
     */
    @Test
    public void realTimeFeePushesShowOnTheServedOrdersBottomBar() throws Exception {
        order.mStatus = 4;
        OrderServingActivity activity = open().get();
        pushFee("o1", "12.5");
        assertEquals("12.50元", feeText(activity));
        assertEquals("plus-12.5", OrderCache.getInstance().getPlusData("o1"));
        pushFee("other", "99");
        pushFee("o1", "n/a");
        assertEquals("12.50元", feeText(activity));
    }

    /**
     * With no current order and no cached order for the oid, the page is already finishing after
     * create alone, before start or resume.
     */
    @Test
    public void withoutACachedOrderThePageCloses() {
        OrderCache.getInstance().setCurrentOrder(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class).putExtra("params_oid", "missing");
        OrderServingActivity activity = Robolectric.buildActivity(OrderServingActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives a pushed broadcast order through its page under Robolectric, with requests answered by a
 * MockWebServer. Each test builds a binary push message, hands it to the push dispatcher, waits
 * for the intent it starts and builds the activity from that intent. Clicks on the page then send
 * requests that the server answers from its queue, and later pushes report the outcome of the
 * grab. The push center, the broadcast-order cache and the order cache are singletons, so setUp
 * registers the push listeners again on this application and tearDown empties every cache and
 * releases the listeners before the next test.
 */
package com.didi.sdk.business.core.broadorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.view.PkResultDialogFragment;
import com.didi.sdk.dpush.PushRecvDataManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;
import okio.ByteString;

/** A pushed broadcast order opens its page; grabbing it is won or lost on screen, refusing it closes the page. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderPageTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own server, port and
     * response queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "dStriveOrder/index", "dPushDispatch/index", "dOrderDetail");
        server.start();
        // Set before any push or click, so the requests the tests wait for go to this test's port
        // and not to one left by an earlier test.
        System.setProperty("rpc.base.url", server.url("/").toString());
        DiPushCenter.INSTANCE.release(); // the sandbox's own app start may have registered the listeners already
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // These caches sit in singletons and outlive the test, so they are cleared here, together
        // with the current order that a won grab sets, to keep one test's orders out of the next.
        BroadOrderManager.getInstance().getCache().clear();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        // Released so that the next setUp starts with no listeners still bound to this test's
        // application.
        DiPushCenter.INSTANCE.release();
        server.shutdown();
    }

    private static void push(PushMessageType type, String json) {
        // The JSON is carried as UTF-8 bytes in a BinaryMsg whose type matches the push type and
        // is serialised to the byte form that dispatch takes; the same type value is passed to
        // dispatch next to the app-push message type.
        byte[] body = new BinaryMsg.Builder().type(type.getValue()).payload(ByteString.encodeUtf8(json)).build().toByteArray();
        PushRecvDataManager.getInstance().dispatch(MsgType.kMsgTypeAppPushMessageReq.getValue(), type.getValue(), null, body);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        // Polls up to 500 times, idling the main looper and sleeping 10 ms between tries, which
        // gives a value about 5 s plus the posted work to appear. The supplier is read before each
        // idle, so a value that is already there returns at once; after the last try the null is
        // returned and the caller's assertion fails.
        for (int n = 0; n < 500 && (v = value.get()) == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return v;
    }

    private static Intent nextStarted() throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each call hands out the next
        // started activity in turn.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Pushes an order and opens the page that the push starts: it shows the order and where it goes. */
    private static BroadOrderActivity pushedOrderPage(String oid) throws InterruptedException {
        // Only the order id and the two addresses are checked on the page; the other fields just
        // complete the push.
        push(PushMessageType.kPushMessageTypeBroadOrderReq, "{\"mOid\":\"" + oid + "\",\"mPushToken\":\"t\",\"mTWait\":30,"
                + "\"mFromAddr\":\"East Gate\",\"mToAddr\":\"West Station\"}");
        Intent page = nextStarted();
        assertEquals(BroadOrderActivity.class.getName(), page.getComponent().getClassName());
        // setup() runs create, start and resume, so the views are filled in by the time their text
        // is read.
        BroadOrderActivity activity = Robolectric.buildActivity(BroadOrderActivity.class, page).setup().get();
        assertEquals("订单 " + oid, ((TextView) activity.findViewById(R.id.broad_order_id)).getText().toString());
        assertEquals("East Gate", ((TextView) activity.findViewById(R.id.broad_order_from)).getText().toString());
        assertEquals("West Station", ((TextView) activity.findViewById(R.id.broad_order_to)).getText().toString());
        return activity;
    }

    private void grab(BroadOrderActivity activity) throws InterruptedException {
        // Queued before the click, so the grab request finds its answer as soon as it reaches the
        // server.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        activity.findViewById(R.id.broad_order_grab).performClick();
        assertNotNull(OwnRequests.take(server, "dStriveOrder/index"));
        TextView state = activity.findViewById(R.id.broad_order_state);
        // The state text changes only after the server has answered, so it is polled rather than
        // read right after the click.
        assertNotNull(await(() -> state.getText().toString().equals("已抢单，等待结果") ? state : null));
    }

    @Test
    public void wonGrabGoesOnToTheServingPage() throws Exception {
        BroadOrderActivity activity = pushedOrderPage("o1");
        grab(activity);
        // The order-detail answer is queued before the success push because that push is what
        // leads to the dOrderDetail request checked at the end.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"mOrderId\":\"o1\",\"mStatus\":1,\"mToAddr\":\"West Station\"}}"));
        push(PushMessageType.kPushMessageTypeOrderStriveSucceedReq, "{\"oid\":\"o1\"}");
        // push listeners that earlier tests in this JVM registered may open the order page again
        Intent serving = await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Every intent this lambda skips has already been taken off the queue, so the polling
            // moves on until some other page is started.
            return next == null || next.getComponent().getClassName().equals(BroadOrderActivity.class.getName()) ? null : next;
        });
        assertEquals(OrderServingActivity.class.getName(), serving.getComponent().getClassName());
        assertEquals("o1", serving.getStringExtra("params_oid"));
        // The page closes only after it has started the serving page, so isFinishing is polled as
        // well.
        assertTrue(await(() -> activity.isFinishing() ? true : null));
        // the order module loaded the won order (dOrderDetail), so its serving page has it to show
        assertNotNull(OwnRequests.take(server, "dOrderDetail"));
        assertEquals("West Station", OrderCache.getInstance().getCurrentOrder().mToAddr);
    }

    @Test
    public void lostGrabShowsThePkResultThenCloses() throws Exception {
        BroadOrderActivity activity = pushedOrderPage("o2");
        grab(activity);
        // reason_type 11 and errmsg are what the dialog is checked against below; the distance
        // pair only completes the payload.
        push(PushMessageType.kPushMessageTypeOrderStriveFailReq, "{\"oid\":\"o2\",\"errmsg\":\"距离更近的司机抢到了\","
                + "\"pk_failed_reason\":{\"reason_type\":11,\"compare_data\":{\"failed_distance\":\"3km\",\"success_distance\":\"1km\"}}}");
        // The dialog appears only after the fail push has been handled on the main looper, so it
        // is looked up by its tag until it is there.
        PkResultDialogFragment dialog = await(() -> (PkResultDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BroadGrabOrderShowFragment.PK_RESULT_TAG));
        assertEquals(Integer.valueOf(11), dialog.getReasonType());
        assertEquals("距离更近的司机抢到了", dialog.getTitleView().getText().toString());
        // The page is expected to close once the dialog is dismissed, so the finish is awaited
        // after the dismiss.
        dialog.dismiss();
        assertTrue(await(() -> activity.isFinishing() ? true : null));
    }

    @Test
    public void refusingClosesThePage() throws Exception {
        BroadOrderActivity activity = pushedOrderPage("o3");
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        activity.findViewById(R.id.broad_order_refuse).performClick();
        // Unlike a grab, refusing finishes the page within the click itself, so this check needs
        // no polling.
        assertTrue(activity.isFinishing());
        String refuse = OwnRequests.take(server, "dPushDispatch/index").getBody().readUtf8();
        // The refuse request is form-encoded, so the order id appears as oid=o3 in its body; the
        // body is also the assertion message, so a failure shows what was sent.
        assertTrue(refuse, refuse.contains("oid=o3"));
        assertTrue(BroadOrderManager.getInstance().getCache().isEmpty());
    }
}

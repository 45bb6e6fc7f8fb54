/*
 * Runs a broadcast order end to end. A BroadOrderReq push puts the order in the BroadOrderManager
 * cache. BroadOrderViewModel grabs it with a request to dStriveOrder/index, and the cache's
 * listener reports the outcome into results. A later OrderStriveSucceedReq push for the same order
 * is passed on, and OrderApi records that order id. setUp restarts DiPushCenter and adds the
 * listener; tearDown removes the listener and clears the shared cache so the next test starts with
 * no order.
 */
package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.OrderApi;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.BroadOrderViewModel;
import com.didi.sdk.dpush.PushRecvDataManager;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;
import okio.ByteString;

/** A broadcast order arrives as a push, is grabbed through the view model, and the grab result push is handed on. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderPushTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Slot 0 holds a grab that went through, slot 1 a refused grab, and slot 2 a win confirmed by
     * push. Each slot is set by the matching listener method, and the tests poll for it.
     */
    private final BroadOrderStriveResult[] results = new BroadOrderStriveResult[3];
    /**
     * A field rather than a lambda, so tearDown can remove the same listener object that setUp
     * added.
     */
    private final IBroadOrderCache.IOnBroadOrderResultListener listener = new IBroadOrderCache.IOnBroadOrderResultListener() {
        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            results[0] = result;
        }

        @Override
        public void onStriveFailed(BroadOrderStriveResult result) {
            results[1] = result;
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            results[2] = result;
        }
    };

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "dStriveOrder/index");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        DiPushCenter.INSTANCE.release(); // the sandbox's own app start may have registered the listeners already
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
        BroadOrderManager.getInstance().getCache().addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        BroadOrderManager.getInstance().getCache().removeListener(listener);
        BroadOrderManager.getInstance().getCache().clear();
        DiPushCenter.INSTANCE.release();
        server.shutdown();
    }

    /**
     * The JSON becomes the BinaryMsg payload as UTF-8 bytes, and the message type doubles as the
     * dispatch sub-type.
     */
    private static void push(PushMessageType type, String json) {
        byte[] body = new BinaryMsg.Builder().type(type.getValue()).payload(ByteString.encodeUtf8(json)).build().toByteArray();
        PushRecvDataManager.getInstance().dispatch(MsgType.kMsgTypeAppPushMessageReq.getValue(), type.getValue(), null, body);
    }

    /**
     * Polls up to 500 times 10 ms apart, about five seconds, idling the main looper each round so
     * posted work runs. It returns without failing, so the following assertion reports a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pushedOrderIsGrabbedAndTheWinIsHandedToTheOrderModule() throws Exception {
        push(PushMessageType.kPushMessageTypeBroadOrderReq, "{\"mOid\":\"o1\",\"mPushToken\":\"t1\",\"mTWait\":8}");
        BroadOrderCache cache = BroadOrderManager.getInstance().getCache();
        await(() -> cache.getOrder() != null);
        // The cache holds o1, and the manager is showing it.
        assertEquals("o1", cache.getOrder().getOrderId());
        assertTrue(BroadOrderManager.getInstance().isShowing());

        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        BroadOrderViewModel viewModel = new BroadOrderViewModel();
        viewModel.init(new BroadOrderStriver());
        viewModel.startGrabOrder(null);
        String grab = OwnRequests.take(server, "dStriveOrder/index").getBody().readUtf8();
        // The request body shows the grab used the cached order's id and push token.
        assertTrue(grab, grab.contains("oid=o1") && grab.contains("push_token=t1"));
        // errno 0 makes the grab count as done, which arrives through onOrderStrived.
        await(() -> results[0] != null);
        assertEquals("o1", results[0].getOrderId());

        // a result for another order is not this driver's
        push(PushMessageType.kPushMessageTypeOrderStriveSucceedReq, "{\"oid\":\"o2\"}");
        push(PushMessageType.kPushMessageTypeOrderStriveSucceedReq, "{\"oid\":\"o1\"}");
        await(() -> results[2] != null);
        assertEquals("o1", results[2].getOrderId());
        // Only o1 enters the strived order ids; the result for o2 was dropped.
        assertTrue(OrderApi.getInstance().getStrivedOrderIds().contains("o1"));
        assertTrue(!OrderApi.getInstance().getStrivedOrderIds().contains("o2"));
    }

    @Test
    public void refusedGrabAndExpiredOrdersReachNobody() throws Exception {
        // Two orders are pushed in turn, and the first carries mExpireTime.
        push(PushMessageType.kPushMessageTypeBroadOrderReq, "{\"mOid\":\"old\",\"mExpireTime\":1000}");
        push(PushMessageType.kPushMessageTypeBroadOrderReq, "{\"mOid\":\"o3\"}");
        BroadOrderCache cache = BroadOrderManager.getInstance().getCache();
        await(() -> cache.getOrder() != null);
        // o3 is the order the cache holds, not the first one pushed.
        assertEquals("o3", cache.getOrder().getOrderId());

        // The grab answer carries a non-zero errno.
        server.enqueue(new MockResponse().setBody("{\"errno\":2001,\"errmsg\":\"订单已被抢\"}"));
        BroadOrderViewModel viewModel = new BroadOrderViewModel();
        viewModel.init(new BroadOrderStriver());
        viewModel.startGrabOrder(null);
        await(() -> results[1] != null);
        // The refusal reaches onStriveFailed with its code, and onOrderStrived is never called.
        assertEquals(2001, results[1].mCode);
        assertNull(results[0]);
    }
}

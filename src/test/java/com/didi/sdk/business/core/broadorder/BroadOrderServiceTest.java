/*
 * Checks BroadOrderBusinessService, the singleton the rest of the app sees. A pushed order becomes
 * its current order and opens it, and its status listener names the grab screen. Setting a
 * recovery callback restores an order saved in the store. setUp restarts DiPushCenter; tearDown
 * releases it and clears the shared cache, since both outlive the test.
 */
package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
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

import okio.ByteString;

/** The registered broadcast-order service sees the pushed order, names its screens and recovers a stored order. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderServiceTest {
    /**
     * Collects the recovery callbacks in one string, so their order can be checked with one
     * comparison.
     */
    private final StringBuilder recovery = new StringBuilder();

    @Before
    public void setUp() {
        DiPushCenter.INSTANCE.release(); // the sandbox's own app start may have registered the listeners already
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        DiPushCenter.INSTANCE.release();
        BroadOrderManager.getInstance().getCache().clear();
    }

    @Test
    public void pushedOrderReachesTheServiceAndAStoredOrderIsRecovered() throws Exception {
        // an order id of its own: timers that other tests' orders left running act on their ids only
        BroadOrderBusinessService service = BroadOrderBusinessService.getInstance();
        // The service is closed before any order is pushed.
        assertFalse(service.isOpen());
        // The payload is the order JSON as UTF-8 bytes, with the same push type as the dispatch
        // sub-type.
        byte[] body = new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeBroadOrderReq.getValue())
                .payload(ByteString.encodeUtf8("{\"mOid\":\"b1\",\"mPushToken\":\"t1\"}")).build().toByteArray();
        PushRecvDataManager.getInstance().dispatch(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                PushMessageType.kPushMessageTypeBroadOrderReq.getValue(), null, body);
        // Up to 500 rounds 10 ms apart, idling the main looper each round, until the pushed order
        // appears.
        for (int n = 0; n < 500 && service.getCurrentOrder() == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("b1", service.getCurrentOrder().getOrderId());
        assertTrue(service.isOpen());
        // The grab fragment's page type is broadorder_grab.
        assertEquals("broadorder_grab", service.getStatusListener().getPageType(new BroadGrabOrderShowFragment()));

        // app restart: nothing in memory, an auto re-broadcast order in the per-user store
        BroadOrderCache cache = BroadOrderManager.getInstance().getCache();
        // under the cache's lock, so no receive on another thread (left by other tests) sets an order or queues
        // a store removal meanwhile
        synchronized (cache) {
            // Clearing the in-memory order makes the service look freshly started.
            cache.order = null;
            com.didi.sdk.tools.utils.Schedulers.tertiaryExecutor.submit(() -> { }).get(60, java.util.concurrent.TimeUnit.SECONDS); // queued store writes are done
            // The stored order is marked as an auto re-broadcast order, the kind this recovery
            // restores.
            cache.orderStore.putString("order", "{\"mOid\":\"r1\",\"isAutoBroadOrder\":true}");
            service.setRecoveryCallback(new BroadOrderBusinessServiceProvider.RecoveryCallback() {
                @Override public void onRecoveryStarted() { recovery.append("started "); }
                @Override public void onRecoveryFinished() { recovery.append("finished"); }
                @Override public void onRecoveryCancelled() { recovery.append("cancelled"); }
            });
            // Setting the callback runs recovery at once: started, then finished, with no cancel
            // and no wait.
            assertEquals("started finished", recovery.toString());
            // The service's current order now comes from the store.
            assertEquals("r1", service.getCurrentOrder().getOrderId());
        }
    }
}

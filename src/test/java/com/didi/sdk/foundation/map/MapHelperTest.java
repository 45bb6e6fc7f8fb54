/*
 * Tests two map-related broadcasts. In the first test, a map-request push is dispatched through
 * PushRecvDataManager with an app-push message type and map sub-type; the registered map listener
 * must rebroadcast it, carrying the payload bytes as "data". In the second, MapHelper's arrival
 * notice at the start position is broadcast once, however often it is notified, until
 * resetArrivalState arms it again. Received intents collect in one list per test instance.
 * tearDown unregisters the receiver, releases the push center and resets the arrival state, since
 * all three are global.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.dpush.PushRecvDataManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/** A map push reaches the registered MapPushDataListener and is rebroadcast with its bytes; arrivals broadcast once a trip. */
@RunWith(RobolectricTestRunner.class)
public class MapHelperTest {

    /**
     * Every intent the receiver gets, in arrival order; the size checks in the arrival test count
     * on this list.
     */
    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    @After
    public void tearDown() {
        BroadcastUtil.unregisterReceiver(receiver);
        DiPushCenter.INSTANCE.release();
        MapHelper.resetArrivalState();
    }

    @Test
    public void mapPushIsRebroadcastThroughTheRegisteredListener() throws Exception {
        BroadcastUtil.registerReceiver(receiver, "action_map_push_req");
        // The push center is initialised and the data manager created before dispatch, so handlers
        // have a chance to register first.
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
        PushRecvDataManager.getInstance();
        Thread.sleep(300); // statically registered handlers join in the background
        byte[] payload = {7, 1, 2};
        int sub = PushMessageType.kPushMessageTypeMapReq.getValue();
        // The inner message carries the same sub-type as the dispatch call, with the three payload
        // bytes as its body.
        byte[] body = new BinaryMsg.Builder().type(sub).payload(ByteString.of(payload)).build().toByteArray();
        // Dispatched with the outer app-push type and the map sub-type; the null argument is
        // passed as it stands.
        PushRecvDataManager.getInstance().dispatch(MsgType.kMsgTypeAppPushMessageReq.getValue(), sub, null, body);
        // Up to 6000 rounds of 10 ms, about one minute, idling the main looper, because the
        // rebroadcast arrives through it.
        for (int n = 0; n < 6000 && received.isEmpty(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Earlier tests of the suite may have left more instances of the registered listeners joined.
        assertTrue(!received.isEmpty());
        for (Intent intent : received) {
            // Every received intent must carry exactly the bytes {7, 1, 2}, whichever listener
            // instance sent it.
            assertArrayEquals(payload, intent.getByteArrayExtra("data"));
        }
    }

    @Test
    public void arrivalsBroadcastOnceUntilReset() {
        BroadcastUtil.registerReceiver(receiver, MapHelper.actionArrivalStartPosition);
        // Reset first so an arrival already recorded by another test cannot suppress the first
        // notice.
        MapHelper.resetArrivalState();
        // Two notices in a row give one broadcast: the second is ignored until a reset.
        MapHelper.notifyArrivalStartPosition();
        MapHelper.notifyArrivalStartPosition();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // After a reset the next notice broadcasts again, making the total 2.
        MapHelper.resetArrivalState();
        MapHelper.notifyArrivalStartPosition();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }
}

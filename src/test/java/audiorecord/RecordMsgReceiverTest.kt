/*
 * Starts the push lifecycle found through ServiceLocator, puts a single order in the shared
 * OrderCache, then feeds a recording-status message into TPushManager as raw push bytes. dmcPush
 * wraps a JSON body and its id in a UnifyReq, wraps that in a BinaryMsg of the unify sub-type, and
 * hands the bytes to onReceive as an app push message. The push is repeated until the order's
 * record info appears or the retries run out.
 */
package audiorecord

import android.os.Looper
import com.didi.sdk.business.api.ApplicationLifecycleListener
import com.didi.sdk.business.api.LifecycleContext
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.PushLifecycle
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.tpush.contrl.TPushManager
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servicelocator.ServiceLocator

/** The call-recording status push (DMC type 90001) reaches the registered receiver (META-INF/services) and sets the recording flag of its order. */
@RunWith(RobolectricTestRunner::class)
class RecordMsgReceiverTest {
    /**
     * Releases DiPushCenter after each test, pairing with the PushLifecycle onCreate the test
     * performs.
     */
    @After
    fun tearDown() = DiPushCenter.release()

    private fun dmcPush(id: Int, body: String) {
        val sub = PushMessageType.kPushMessageTypeUnifyReq.value
        val payload = UnifyReq.Builder().id(id).body(body).build().toByteArray()
        val data = BinaryMsg.Builder().type(sub).payload(ByteString.of(*payload)).build().toByteArray()
        TPushManager.getInstance().onReceive(MsgType.kMsgTypeAppPushMessageReq.value, sub, null, data)
    }

    @Test
    fun recordingStatusPushUpdatesOrder() {
        // first throws if no registered listener is a PushLifecycle, which fails the test before
        // any push is sent.
        ServiceLocator.load(ApplicationLifecycleListener::class.java).first { it is PushLifecycle }
            .onCreate(LifecycleContext(RuntimeEnvironment.getApplication()))
        val order = NOrderInfo().apply { mOrderId = "o1" }
        // The cache is shared, so it is cleared before adding o1, the only order the push names.
        OrderCache.getInstance().clearOrders()
        OrderCache.getInstance().addOrder(order)

        for (n in 0 until 200) { // the registered receivers join, and the push is handled, on background threads
            dmcPush(90001, """{"orderId":"o1","driver_audio_status":1}""")
            shadowOf(Looper.getMainLooper()).idle()
            // Repeating the push is harmless because each one carries the same status; the loop
            // stops once mRecordInfo is set, and after 200 rounds of 10 ms the assertion below
            // reports the miss.
            if (order.mRecordInfo != null) break
            Thread.sleep(10)
        }
        // driver_audio_status 1 in the body becomes flag 1 on the cached order.
        assertEquals(1, OrderCache.getInstance().getOrder("o1").mRecordInfo.flag)
    }
}

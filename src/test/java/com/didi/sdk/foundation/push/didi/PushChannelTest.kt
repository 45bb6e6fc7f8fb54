/*
 * Starts the push center the way app start does, then feeds it raw channel frames through
 * TPushManager.onReceive and checks that DMC listeners get only the message types they ask for. It
 * then creates the connection foreground service and switches the connection state. The test reads
 * the text of the service's last foreground notification and the offline flags passed to
 * connection listeners. A second test sends an app push carrying a p_id and checks the report the
 * message monitor sends to a mock server.
 */
package com.didi.sdk.foundation.push.didi

import android.app.Application
import android.app.Notification
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.didi.sdk.business.api.ApplicationLifecycleListener
import com.didi.sdk.business.api.LifecycleContext
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.PushLifecycle
import com.didi.sdk.foundation.push.R
import com.didi.sdk.foundation.push.didi.connection.PushConnService
import com.didi.sdk.tpush.contrl.TPushManager
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.didi.sdk.protobuf.PushMsg
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import testsupport.OwnRequests
import og.ConnectionListener
import og.DmcReceiver
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pg.DmcMessage
import servicelocator.ServiceLocator

/** The push center started with the app hands channel data to its DMC receivers and shows the connection state. */
@RunWith(RobolectricTestRunner::class)
class PushChannelTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = DiPushCenter.release()

    /**
     * Builds the frame in layers: a UnifyReq whose id is the DMC message type and whose body is
     * the data, wrapped in a BinaryMsg tagged with the unify-request subtype. That frame is handed
     * to the push manager as an app push request, and whatever onReceive returns is passed back.
     */
    private fun dmcPush(id: Int, body: String): Int {
        val sub = PushMessageType.kPushMessageTypeUnifyReq.value
        val payload = UnifyReq.Builder().id(id).body(body).build().toByteArray()
        val data = BinaryMsg.Builder().type(sub).payload(ByteString.of(*payload)).build().toByteArray()
        return TPushManager.getInstance().onReceive(MsgType.kMsgTypeAppPushMessageReq.value, sub, null, data)
    }

    @Test
    fun startedPushDispatchesDmcMessagesAndShowsConnectionState() {
        ServiceLocator.load(ApplicationLifecycleListener::class.java).first { it is PushLifecycle }.onCreate(LifecycleContext(app))
        val received = java.util.concurrent.CopyOnWriteArrayList<String?>()
        DiPushCenter.addDmcListener(object : DmcReceiver<String> {
            // The receiver asks only for type 42, so the push with id 7 must not reach it.
            override fun getTargetMsgTypes() = intArrayOf(42)
            override fun onReceived(dmcMsg: DmcMessage<String>) { received.add(dmcMsg.data) }
        })
        val changes = mutableListOf<Boolean>()
        DiPushCenter.addConnectionListener(object : ConnectionListener {
            override fun onConnectionChanged(isOffline: Boolean) { changes.add(isOffline) }
        })

        dmcPush(7, "other")
        dmcPush(42, "到达上车点")
        for (n in 0 until 200) { // handled on the push worker threads
            shadowOf(Looper.getMainLooper()).idle()
            if (received.isNotEmpty()) break
            Thread.sleep(10)
        }
        // Waits a little longer after the first arrival, so a second message delivered by mistake
        // would have time to appear.
        Thread.sleep(50)
        assertEquals(listOf<String?>("到达上车点"), received)

        // The service is created before the state changes, so its shadow records the foreground
        // notifications that follow.
        val service = Robolectric.buildService(PushConnService::class.java).create().get()
        // Code 0 gives the connected text and code 100 gives the offline text. Connection
        // listeners see isOffline as false and then true.
        TPushManager.getInstance().onConnectionResponse(0)
        assertEquals(app.getString(R.string.push_notification_connected_content), text(shadowOf(service).lastForegroundNotification))
        TPushManager.getInstance().onConnectionResponse(100)
        assertEquals(app.getString(R.string.push_notification_offline_content), text(shadowOf(service).lastForegroundNotification))
        assertEquals(listOf(false, true), changes)
    }

    @Test
    fun arrivedAppPushIsReportedToTheMessageMonitor() {
        val server = MockWebServer()
        OwnRequests.answerOnly(server, "/server/msgmonitor/update")
        server.enqueue(MockResponse().setBody("{\"errno\":0}"))
        server.start()
        System.setProperty("rpc.base.url", server.url("/").toString())
        try {
            // Message type 1 with an empty payload. Only the p_id 9001 is needed to find the
            // monitor request.
            val data = PushMsg.Builder().type(1).payload(ByteString.EMPTY).p_id(9001L).build().toByteArray()
            TPushManager.getInstance().onReceive(MsgType.kMsgTypeAppPushMessageReq.value, 0, null, data)
            // take is given p_id=9001 to pick out this push's report among the server's requests.
            val request = OwnRequests.take(server, "p_id=9001")
            assertEquals("/server/msgmonitor/update", request.requestUrl!!.encodedPath())
            assertEquals("9001", request.requestUrl!!.queryParameter("p_id"))
            assertEquals("3", request.requestUrl!!.queryParameter("state"))
        } finally {
            server.shutdown()
        }
    }

    /**
     * Reads the body text the notification was built with, which is compared against the string
     * resources above.
     */
    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
}

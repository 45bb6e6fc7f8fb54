/*
 * Checks how a kick-off from the push connection is handled when the server keeps failing: the
 * push ticket request is sent, retried once, and then the user is logged out. A mock server
 * answers only the ticket path, with a non-zero errno in every body, and the RPC base URL is
 * pointed at it through a system property. A login-state listener records the outcome. tearDown
 * disconnects the push manager, so the connected state set here does not carry into other tests.
 */
package com.didi.sdk.foundation.push

import android.os.Looper
import com.didi.sdk.business.api.LoginManager
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.tpush.contrl.TPushManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.OwnRequests
import java.util.concurrent.CopyOnWriteArrayList

/** A kick-off asking for a new push ticket: the ticket request and what follows its answer. */
@RunWith(RobolectricTestRunner::class)
class PushFlavorConfigTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        TPushManager.getInstance().disconnect()
        System.clearProperty("rpc.base.url")
        server.shutdown()
    }

    @Test
    fun aTicketRequestFailingInsideTheServerIsAskedAgainOnceThenLogsOut() {
        OwnRequests.answerOnly(server, "/passport/login/v5/pushTicket")
        // Three error answers are queued although only two requests are expected, so an extra
        // retry would still be answered and would show up in the request count.
        repeat(3) { server.enqueue(MockResponse().setBody("{\"errno\":50000}")) }
        server.start()
        System.setProperty("rpc.base.url", server.url("/").toString())
        val logins = CopyOnWriteArrayList<Boolean>()
        val listener = LoginManager.LoginStateListener { logins.add(it) }
        LoginManager.getInstance().addLoginStateListener(listener)
        try {
            // Response code 0 marks the connection as up before the kick-off with code 130
            // arrives.
            TPushManager.getInstance().onConnectionResponse(0)
            PushConnStateListener(RuntimeEnvironment.getApplication()).onKickOff(130)
            // The ticket work does not finish on the test thread. The loop drains the main looper
            // and polls every 10 ms, for up to about 10 s, until a login change is reported.
            for (n in 0 until 1000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (logins.isNotEmpty()) break
                Thread.sleep(10)
            }
            assertEquals(listOf(false), logins)
            // Two requests: the first ask and the single retry.
            assertEquals(2, OwnRequests.count(server))
        } finally {
            LoginManager.getInstance().removeLoginStateListener(listener)
        }
    }
}

/*
 * Publishing a travel is checked through SFCHomeViewModel against a mock server. The dispatcher
 * serves queued answers only to the publish path, so each answer added before publish() is used by
 * exactly that call. publish() runs the suspend request, then pumps the main looper until the
 * callback has fired. The test then reads the callback pair, the errno LiveData and the latest
 * toast.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import android.os.Looper
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Publishing a travel: the answer reaches the caller's block and the home model's errno; a refusal shows the server's reason. */
@RunWith(RobolectricTestRunner::class)
class PublishTravelTest {
    /**
     * A new server for each test instance; setUp starts it and tearDown shuts it down.
     */
    private val server = MockWebServer()
    /** Answers for the publish request only: a late request of another test gets a 404 and can't take them. */
    private val answers = java.util.concurrent.ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // poll takes one answer, so a second publish needs a second answer to be added.
                val body = if (request.path!!.contains("dPublishTravel")) answers.poll() else null
                // With no answer left, or for any other path, the reply is a 404.
                return if (body == null) MockResponse().setResponseCode(404) else MockResponse().setBody(body)
            }
        }
        server.start()
        System.setProperty("rpc.base.url", server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("rpc.base.url")
    }

    /**
     * Returns the callback's (ok, message) pair, or null if it did not arrive within about 60
     * seconds (6000 × 10 ms).
     */
    private fun publish(model: SFCHomeViewModel): Pair<Boolean, String>? {
        var result: Pair<Boolean, String>? = null
        // runBlocking waits for the suspend call, but the callback may still be posted to the main
        // looper, hence the loop below.
        runBlocking { model.publishTravelRequest(mapOf("from_name" to "机场")) { ok, msg -> result = ok to msg } }
        for (n in 0 until 6000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) break
            Thread.sleep(10)
        }
        // One more idle runs work posted after the callback, such as the toast.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun publishedTravelGivesItsMessageAndARefusalToastsTheReason() {
        val model = SFCHomeViewModel()
        answers.add("{\"errno\":0,\"data\":{\"message\":\"已发布\"}}")
        assertEquals(true to "已发布", publish(model))
        var request = server.takeRequest(60, TimeUnit.SECONDS)!!
        // Skips requests to other paths until the publish request is taken.
        while (!request.path!!.contains("dPublishTravel")) request = server.takeRequest(60, TimeUnit.SECONDS)!!
        assertEquals(0, model.errno.value)

        answers.add("{\"errno\":7,\"errmsg\":\"行程冲突\"}")
        // A refusal reports false with an empty message, and the server's reason goes to a toast.
        assertEquals(false to "", publish(model))
        assertEquals("行程冲突", ShadowToast.getTextOfLatestToast())
        // errno holds the server's code for the refusal.
        assertEquals(7, model.errno.value)
    }
}

/*
 * Calls PreLoadRateModule.onLoad the way a page's bridge would and watches a MockWebServer for the
 * preload request. The call without a URL comes first, so the single recorded request shows that
 * call fetched nothing.
 */
package com.didi.onehybrid.business.preload

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** A page's bridge call asks for another page to be loaded ahead; a call without a URL is ignored. */
@RunWith(RobolectricTestRunner::class)
class PreLoadRateModuleTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun onLoadFetchesThePageAhead() {
        server.enqueue(MockResponse().setBody("<html></html>"))
        server.start()
        PreLoadRateModule().onLoad(null, null) // no URL: nothing thrown to the page's script
        PreLoadRateModule().onLoad("visible", server.url("/next.html").toString())
        // takeRequest waits up to 60 s for the preload to arrive, and a null result fails the next
        // assertion.
        val request = server.takeRequest(60, TimeUnit.SECONDS)
        assertNotNull(request)
        assertEquals("/next.html", request!!.path)
        // Exactly one request, the one for the page with a URL.
        assertEquals(1, server.requestCount)
    }
}

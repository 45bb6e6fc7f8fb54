/*
 * Drives HttpCaller.DefaultCaller against a MockWebServer that has two replies queued. The first
 * request gets a 200 with a body and a custom header, and the second gets a 500. The test checks
 * the method and headers that were sent, the fields of the parsed response, and that the 500 turns
 * into a null result.
 */
package app.http3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import vb.HttpRequest2;
import vb.HttpResponse;

/** The web container's default caller: a GET with the request's headers; only a 200 gives a response. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallerTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // OwnRequests sets up the server for the /offline/ paths before it starts. Its take is
        // later used to fetch the recorded request for a.js.
        OwnRequests.answerOnly(server, "/offline/");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void okAnswerIsReadAndAnyOtherStatusGivesNothing() throws Exception {
        // Queued replies are served in order, so a.js gets the 200 and b.js gets the 500.
        server.enqueue(new MockResponse().setBody("page").addHeader("X-Ver", "3"));
        server.enqueue(new MockResponse().setResponseCode(500));
        HttpCaller caller = new HttpCaller.DefaultCaller();

        HttpResponse ok = caller.execute(new HttpRequest2(server.url("/offline/a.js").toString(),
                Collections.singletonMap("Cookie", "c=1")));
        // Fetched after execute returns, so the request has already been recorded by the server.
        RecordedRequest sent = OwnRequests.take(server, "/offline/a.js");

        assertEquals("GET", sent.getMethod());
        assertEquals("c=1", sent.getHeader("Cookie"));
        assertEquals(200, ok.code);
        assertEquals("page", new String(ok.data, StandardCharsets.UTF_8));
        assertEquals("3", ok.headers.get("X-Ver"));
        // A null header map is accepted, and the 500 reply yields null rather than a response
        // object.
        assertNull(caller.execute(new HttpRequest2(server.url("/offline/b.js").toString(), null)));
    }
}

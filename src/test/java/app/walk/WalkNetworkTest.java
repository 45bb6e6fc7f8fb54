/*
 * Calls WalkNetwork.postData once with a good reply queued and once with an error status queued.
 * The route server is a MockWebServer, and setUp points rpc.base.url at it before WalkNetwork.init
 * runs. postData is given a fixed loopback URL, yet the request is still expected at the mock
 * server under /walk/route. The answer bytes and the error callback are checked directly.
 */
package app.walk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/**
 * Runs on the Robolectric application so WalkNetwork.init has a context to take.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkNetworkTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/walk/route");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        WalkNetwork.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("rpc.base.url");
    }

    @Test
    public void postsTheWalkingRouteRequestAndReturnsTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("route"));
        byte[] answer = WalkNetwork.postData("http://127.0.0.1/walk/route", new byte[] {1, 2}, null);

        RecordedRequest request = OwnRequests.take(server, "/walk/route");
        assertEquals("/walk/route", request.getPath());
        // postData marks the upload as gzip-encoded.
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        assertArrayEquals(new byte[] {1, 2}, request.getBody().readByteArray());
        // A successful reply's body comes back unchanged as the return value.
        assertArrayEquals("route".getBytes(), answer);
    }

    @Test
    public void anErrorAnswerGoesToTheCallbackAndGivesNull() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        final int[] code = new int[1];
        // On a 404 postData returns null and hands the status to the callback; the one-element
        // array lets the lambda write the code out.
        assertNull(WalkNetwork.postData("http://127.0.0.1/walk/route", new byte[0], (httpCode, msg) -> code[0] = httpCode));
        assertEquals(404, code[0]);
    }
}

/*
 * Points RpcClient at a local MockWebServer by setting the rpc.base.url system property before
 * init(), then calls the static postBytes and isNetworkError. The client keeps static state in
 * rpcService and initialized. tearDown therefore resets both fields and the property, so each
 * test's init() sees its own server.
 */
package app.draritix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The POI library's byte client posts form bytes and tells network failures from others. */
@RunWith(RobolectricTestRunner.class)
public class RpcClientTest {
    /**
     * One server per test instance; tearDown shuts it down whether or not the test stopped it
     * already.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("rpc.base.url");
        RpcClient.rpcService = null;
        RpcClient.initialized = false;
    }

    @Test
    public void postsTheBytesAndReturnsTheAnswer() throws Exception {
        OwnRequests.answerOnly(server, "/poi");
        server.enqueue(new MockResponse().setBody("answer"));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        RpcClient.init(RuntimeEnvironment.getApplication());

        byte[] res = RpcClient.postBytes(server.url("/poi").toString(), "q=1".getBytes(StandardCharsets.UTF_8));

        assertArrayEquals("answer".getBytes(StandardCharsets.UTF_8), res);
        RecordedRequest request = OwnRequests.take(server, "/poi");
        assertEquals("POST", request.getMethod());
        assertEquals("q=1", request.getBody().readUtf8());
        // Besides the body, every post carries an Encode-Version header of 1.0.
        assertEquals("1.0", request.getHeader("Encode-Version"));
    }

    @Test
    public void failuresComeAsIOExceptionsAndOnlyConnectionOnesCountAsNetwork() throws Exception {
        // The URL is taken while the server runs and the server is then shut down before init, so
        // the post below hits a closed port and must fail with an IOException.
        server.start();
        String url = server.url("/poi").toString();
        System.setProperty("rpc.base.url", server.url("/").toString());
        server.shutdown();
        RpcClient.init(RuntimeEnvironment.getApplication());
        try {
            RpcClient.postBytes(url, new byte[0]);
            fail("server is down");
        } catch (IOException e) {
            // A refused connection counts as a network error.
            assertTrue(RpcClient.isNetworkError(e));
        }
        // isNetworkError looks at more than the exception's own type. A ConnectException, itself
        // an IOException, is rejected when it is not wrapped, and an IOException whose cause is
        // not connection-related is rejected too.
        assertFalse(RpcClient.isNetworkError(new IOException(new IllegalStateException("bad"))));
        assertFalse(RpcClient.isNetworkError(new ConnectException("not wrapped")));
    }
}

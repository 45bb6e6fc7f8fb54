/*
 * Posts a small body through the co-ride RPC client against a local MockWebServer and checks both
 * the reply and the recorded request. The rpc.base.url system property is pointed at the server
 * before each test and restored afterwards, because it is process-wide and other tests read it.
 * The request goes to an https host, yet the test expects it at this server with the same path, so
 * the property decides where the client actually sends.
 */
package w4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The co-ride client posts a gzip-encoded body and hands back the reply's bytes. */
@RunWith(RobolectricTestRunner.class)
public class SctxRpcClientTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Saved so the process-wide property can be put back exactly, including being absent.
     */
    private String oldBaseUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        oldBaseUrl = System.getProperty("rpc.base.url");
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        if (oldBaseUrl == null) {
            // setProperty does not accept null, so an absent property is restored by clearing it.
            System.clearProperty("rpc.base.url");
        } else {
            System.setProperty("rpc.base.url", oldBaseUrl);
        }
        server.shutdown();
    }

    @Test
    public void postSendsTheBodyWithItsEncodingHeadersAndReturnsTheReply() throws Exception {
        // The client must be initialised before post.
        SctxRpcClient.init(RuntimeEnvironment.getApplication());
        assertTrue(SctxRpcClient.isInitialized());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the /sync path answers "route"; any other request, such as an upload from
                // another component, gets "{}" so it cannot pass for this reply.
                return new MockResponse().setBody("/sync".equals(request.getPath()) ? "route" : "{}");
            }
        });

        byte[] reply = SctxRpcClient.post("https://sctx.example/sync", new byte[]{1, 2, 3});

        // The reply is the body bytes as sent by the server, encoded as UTF-8.
        assertArrayEquals("route".getBytes(StandardCharsets.UTF_8), reply);
        RecordedRequest request;
        // takeRequest waits up to 60 seconds per request and requests are skipped until the /sync
        // one appears.
        do {
            // Another test's late upload may reach this server too.
            request = server.takeRequest(60, TimeUnit.SECONDS);
        } while (!"/sync".equals(request.getPath()));
        assertEquals("POST", request.getMethod());
        // The client marks the body with a gzip content encoding and an encode version header.
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        assertEquals("1.0", request.getHeader("Encode-Version"));
        // The recorded body is the same three bytes that were passed in.
        assertArrayEquals(new byte[]{1, 2, 3}, request.getBody().readByteArray());
    }
}

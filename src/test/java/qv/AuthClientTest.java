/*
 * Runs AuthClient.queryAuth against a mock server reached through the rpc.base.url property, then
 * checks the request it posts and how each answer reaches the callback. The callback turns every
 * outcome into a string in a blocking queue, so the test thread can wait up to 60 s for the
 * asynchronous answer. setUp saves any earlier base URL, and tearDown restores it or clears it so
 * the property does not leak into other tests.
 */
package qv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.security.diface.protocol.AuthCheckParam;
import com.didi.security.diface.protocol.AuthResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** Face-auth query: the client posts the param with its extras to the auth path on the server of the setting and reports the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {
    private final MockWebServer server = new MockWebServer();
    private String savedBaseUrl;
    /**
     * poll with a timeout returns null if no callback came, which makes the assert fail instead of
     * hanging.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    private final AbsHttpCallback<AuthResult> callback = new AbsHttpCallback<AuthResult>() {
        @Override
        public void onSuccess(AuthResult result) {
            // A successful answer with apiCode 200 is recorded as "ok 200".
            results.add("ok " + result.apiCode);
        }

        @Override
        public void onFailed(int code, String msg) {
            // The failure code tells the cases apart: 2 for a reply with another apiCode and 1
            // when the HTTP call itself fails, as the second test expects.
            results.add("failed " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Only the query path is answered, and the responses each test enqueues serve it.
        OwnRequests.answerOnly(server, AuthClient.QUERY_PATH);
        server.start();
        savedBaseUrl = System.getProperty("rpc.base.url");
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        if (savedBaseUrl == null) {
            System.clearProperty("rpc.base.url");
        } else {
            System.setProperty("rpc.base.url", savedBaseUrl);
        }
        server.shutdown();
    }

    @Test
    public void queryPostsTheParamWithItsExtrasAndReportsTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"apiCode\":200}"));
        new AuthClient(RuntimeEnvironment.getApplication()).queryAuth(new AuthCheckParam(), callback);

        RecordedRequest request = OwnRequests.take(server, AuthClient.QUERY_PATH);
        assertEquals("POST", request.getMethod());
        // getPath includes any query string, so the check is a prefix match rather than equality.
        assertTrue(request.getPath(), request.getPath().startsWith(AuthClient.QUERY_PATH));
        String body = request.getBody().readUtf8();
        // The posted JSON carries extras that the empty AuthCheckParam never set, namely channel
        // "1" and an sdkVersion key.
        assertTrue(body, body.contains("\"channel\":\"1\"") && body.contains("\"sdkVersion\""));
        assertEquals("ok 200", results.poll(60, TimeUnit.SECONDS));
    }

    @Test
    public void anotherApiCodeIsAServerErrorAndNoAnswerATransportError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"apiCode\":500}"));
        new AuthClient(RuntimeEnvironment.getApplication()).queryAuth(new AuthCheckParam(), callback);
        assertEquals("failed 2", results.poll(60, TimeUnit.SECONDS));

        // A 502 reply without a JSON body counts as a transport failure, which is code 1.
        server.enqueue(new MockResponse().setResponseCode(502));
        new AuthClient(RuntimeEnvironment.getApplication()).queryAuth(new AuthCheckParam(), callback);
        assertEquals("failed 1", results.poll(60, TimeUnit.SECONDS));
    }
}

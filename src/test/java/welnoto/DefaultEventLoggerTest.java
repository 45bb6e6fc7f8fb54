/*
 * Queues two events in the default event logger, flushes, and checks the JSON array that arrives
 * at a local MockWebServer. Each event is stamped at logging time with the business code, a
 * channel, the session id current at that moment and a sequence id, and its code and extra become
 * JSON strings. The rpc.base.url property and the context holder are set up first because the
 * logger reads them, and the property is restored afterwards since it is process-wide.
 */
package welnoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The event logger stamps each event with its ids and sends the queue on flush. */
@RunWith(RobolectricTestRunner.class)
public class DefaultEventLoggerTest {
    private final MockWebServer server = new MockWebServer();
    private String oldBaseUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        oldBaseUrl = System.getProperty("rpc.base.url");
        System.setProperty("rpc.base.url", server.url("/").toString());
        // The logger needs an application context through the holder before init.
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (oldBaseUrl == null) {
            System.clearProperty("rpc.base.url");
        } else {
            System.setProperty("rpc.base.url", oldBaseUrl);
        }
        server.shutdown();
    }

    @Test
    public void flushSendsTheQueuedEventsWithTheirIdsAndDetail() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets an empty JSON reply, so an upload from any test is accepted.
                return new MockResponse().setBody("{}");
            }
        });
        // Business code, a token, the starting session id s1, a key and the upload URL; only the
        // URL's path is used to find the request here.
        DefaultEventLogger logger = new DefaultEventLogger("biz", "tk", "s1", "key", "https://log.example/upload");
        logger.init();
        // The code ends up inside eventDetail as a JSON object {"code":3}.
        logger.logEventWithCode("e1", 3);
        // A new session id applies only to events logged after it; e1 keeps s1.
        logger.setSessionId("s2");
        // With a null detail object, eventDetail is sent as "{}", while the extra object is
        // serialised into the extra field.
        logger.logEventWithExtra("e2", (JSONObject) null, new JSONObject().put("k", "v"));
        // Flush sends all queued events as one JSON array in logging order.
        logger.flush();

        RecordedRequest request;
        do {
            // Another test's late upload may reach this server too.
            request = server.takeRequest(60, TimeUnit.SECONDS);
            // Fails plainly if 60 seconds pass without a request, rather than reading a null.
            assertNotNull(request);
        } while (!"/upload".equals(request.getPath()));
        JSONArray logs = new JSONArray(request.getBody().readUtf8());
        assertEquals(2, logs.length());
        JSONObject first = logs.getJSONObject(0);
        assertEquals("e1", first.getString("eventId"));
        assertEquals("biz", first.getString("bizCode"));
        assertEquals("1", first.getString("channel"));
        assertEquals("s1", first.getString("sessionId"));
        assertEquals(3, new JSONObject(first.getString("eventDetail")).getInt("code"));
        // An event logged without extra still carries "{}" rather than leaving the field out.
        assertEquals("{}", first.getString("extra"));
        JSONObject second = logs.getJSONObject(1);
        assertEquals("s2", second.getString("sessionId"));
        assertEquals("{}", second.getString("eventDetail"));
        assertEquals("v", new JSONObject(second.getString("extra")).getString("k"));
        // Both events in this logger carry the same sequence id, while the session ids differ.
        assertEquals(first.getString("seqId"), second.getString("seqId"));
    }
}

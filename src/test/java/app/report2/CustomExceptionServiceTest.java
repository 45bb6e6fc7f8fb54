/*
 * Sets up the CustomExceptionService singleton with a limit of two and reports the same key three
 * times against a mock report server. It then checks the first upload's JSON body and that only
 * two uploads arrive.
 */
package app.report2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.mas.sdk.quality.report.collector.customexception.CustomExceptionLevel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** A custom exception is uploaded to the report server, at most the configured number of times per key. */
@RunWith(RobolectricTestRunner.class)
public class CustomExceptionServiceTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/custom_exception");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void reportsAreUploadedUpToTheLimitPerKey() throws Exception {
        // Three answers are queued, so a third upload, if sent, would still be answered and
        // counted.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse());
        }
        CustomExceptionService service = CustomExceptionService.getInstance();
        service.init(2);
        for (int i = 0; i < 3; i++) {
            service.report("order_sync", "sync failed " + i, CustomExceptionLevel.ERROR,
                    new IllegalStateException("boom"), Collections.singletonMap("oid", "o1"));
        }
        RecordedRequest first = OwnRequests.take(server, "/custom_exception");
        assertEquals("/custom_exception", first.getPath());
        String body = first.getBody().readUtf8();
        // The body must carry the key, the level in lower case, the exception's class name and the
        // extra map entry.
        assertTrue(body, body.contains("\"key\":\"order_sync\"") && body.contains("\"level\":\"error\"")
                && body.contains("IllegalStateException") && body.contains("\"oid\":\"o1\""));
        OwnRequests.take(server, "/custom_exception");
        // No third request within 500 ms, together with a total count of two, shows the third
        // report was dropped by the per-key limit of 2.
        assertNull(OwnRequests.poll(server, 500, "/custom_exception"));
        assertEquals(2, OwnRequests.count(server));
    }
}

/*
 * Points the rpc.base.url system property at a local MockWebServer and starts ReportManager with a
 * DebugConfig holding a token and greatId. It then reads each uploaded report body as JSON. setUp
 * and tearDown bracket every test so the property is restored and the server shut down.
 */
package z1;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.util6.DebugConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The report manager reports its start, then each event, to the report URL. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private final MockWebServer server = new MockWebServer();
    private String oldBaseUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        oldBaseUrl = System.getProperty("rpc.base.url");
        // Code that reads rpc.base.url after this point sends its requests to the mock server. The
        // old value is kept so tearDown can put it back.
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // A null old value means the property was unset, so it is cleared rather than set, because
        // System.setProperty throws NullPointerException on a null value.
        if (oldBaseUrl == null) {
            System.clearProperty("rpc.base.url");
        } else {
            System.setProperty("rpc.base.url", oldBaseUrl);
        }
        server.shutdown();
    }

    private JSONObject next() throws Exception {
        // Another test's late upload may reach this server too: only the reports count.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            // takeRequest returns null after 1 second with nothing received, so the loop rechecks
            // the 60-second deadline at least once a second instead of blocking.
            RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
            if (request != null && request.getPath().contains("dd_greatwall_report_sdk_data")) {
                return new JSONObject(request.getBody().readUtf8());
            }
        }
        throw new AssertionError("no report");
    }

    @Test
    public void initReportsTheStartThenEventsCarryTheirCodeAndTheConfigsIds() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request, report or not, gets the default 200 status with an empty JSON
                // object.
                return new MockResponse().setBody("{}");
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        DebugConfig config = new DebugConfig(context, new JSONObject().put("token", "tk").put("greatId", "g1"));
        ReportManager.getInstance().init(context, config);

        JSONObject start = next();
        assertEquals(ReportCodes.CODE_1, start.getString("eventId"));
        assertEquals("g1", start.getString("greatId"));
        assertEquals("tk", start.getString("token"));

        ReportManager.getInstance().logCodeEvent("7", 3);
        JSONObject event = next();
        assertEquals("7", event.getString("eventId"));
        // eventDetail arrives as a JSON string, not a nested object, so it is parsed a second time
        // to read code.
        assertEquals(3, new JSONObject(event.getString("eventDetail")).getInt("code"));
    }
}

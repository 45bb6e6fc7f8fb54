/*
 * Starts a mock server that answers every request with an empty JSON body and points the client at
 * it through the rpc.base.url system property. It then waits for the report's POST among whatever
 * requests arrive. tearDown removes the property and stops the server, so a later test doesn't
 * send to a dead port.
 */
package fenbera;

import static org.junit.Assert.assertEquals;

import com.didichuxing.security.eid.report.EidLogParam;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The eID report client posts each report record to the risk gateway's eID topic. */
@RunWith(RobolectricTestRunner.class)
public class FenbeRaClientTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Answering every path means unrelated calls from the app get a reply instead of
                // waiting on the server.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void postsTheRecordToTheEidTopic() throws Exception {
        FenbeRaClient.getInstance().report(new EidLogParam());

        // other parts of the app may call the same server meanwhile: wait for the report
        String path = "/sec/risk-gateway/common/dd_eid_report_sdk_data_digital";
        RecordedRequest report = null;
        long deadline = System.currentTimeMillis() + 60_000;
        // Polls one second at a time for up to 60 seconds and skips requests that went to other
        // paths.
        while (report == null && System.currentTimeMillis() < deadline) {
            RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
            if (request != null && path.equals(request.getPath())) {
                report = request;
            }
        }
        assertEquals("POST", report.getMethod());
    }
}

package fenbera;

import static org.junit.Assert.assertEquals;

import com.didichuxing.security.eid.report.EidLogParam;

import java.util.concurrent.TimeUnit;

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
        server.enqueue(new MockResponse().setBody("{}"));
        FenbeRaClient.getInstance().report(new EidLogParam());

        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/sec/risk-gateway/common/dd_eid_report_sdk_data_digital", request.getPath());
    }
}

/*
 * Calls SfcTravelApi.beginTravel against a mock web server and checks that the request sent to
 * /dBeginTravel carries the travel id, a mic status and the confirm flag. It then waits on the
 * main looper for the decoded reply. The query and the body are joined before searching, so a
 * parameter may travel in either one.
 */
package app.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.sfc.pre.model.SFCBeginTravelResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** Beginning a carpool travel posts the travel, the recorder's state and the confirm flag. */
@RunWith(RobolectricTestRunner.class)
public class SfcTravelApiTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void beginTravelSendsTheTravelWithTheMicStateAndHandsBackTheReply() throws Exception {
        OwnRequests.answerOnly(server, "/dBeginTravel");
        // This errno 0 answer must be decoded as a response, not as an error.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        // A one-slot array lets the anonymous callback store its result; it ends up holding either
        // the response or the BaseNetResponse error.
        final Object[] got = new Object[1];

        new SfcTravelApi().beginTravel("t-1", 1, new NetRequestCallback<SFCBeginTravelResponse>() {
            @Override
            public void onReceiveResponse(String requestId, SFCBeginTravelResponse result) {
                got[0] = result;
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                got[0] = error;
            }
        });

        RecordedRequest request = OwnRequests.take(server, "/dBeginTravel");
        assertNotNull(request);
        assertEquals("/dBeginTravel", request.getRequestUrl().encodedPath());
        String sent = request.getRequestUrl().encodedQuery() + "&" + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("travel_id=t-1"));
        // nothing records in a test, so the mic is reported off
        assertTrue(sent, sent.contains("mic_status=0"));
        assertTrue(sent, sent.contains("confirm_travel=1"));
        // Up to 6000 rounds of 10 ms, about a minute. If no callback ran, got[0] stays null and
        // getClass below throws.
        for (int i = 0; i < 6000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(SFCBeginTravelResponse.class, got[0].getClass());
    }
}

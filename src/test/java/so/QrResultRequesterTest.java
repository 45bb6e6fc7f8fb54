/*
 * Runs QrResultRequester against a MockWebServer whose address reaches it through the rpc.base.url
 * system property. The scanned text must leave as a GET to /dGetQrUrl with the text URI-encoded in
 * qr_code. The JSON answer must come back to the callback parsed as an NScannerQrResultResponse.
 * tearDown clears the property and shuts the server, so no later request is aimed at this server.
 */
package so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.qrscan.view.NScannerQrResultResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class QrResultRequesterTest {
    /**
     * A new server per test instance, started inside the test once its answer is queued.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void scannedCodeIsSentEncodedAndTheAnswerComesBack() throws Exception {
        OwnRequests.answerOnly(server, "/dGetQrUrl");
        // errno 0 with errmsg "ok" is the answer the callback should receive.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        server.start();
        // Set before the request is made so the requester builds its URL against this server.
        System.setProperty("rpc.base.url", server.url("/").toString());
        // A one-slot array lets the anonymous callback publish its result; either the response or
        // the error fills it, which ends the wait below.
        final Object[] got = new Object[1];
        new QrResultRequester().requestQrResultAsync("https://q.example/a?b=1",
                new NetRequestCallback<NScannerQrResultResponse>() {
                    @Override
                    public void onReceiveResponse(String requestId, NScannerQrResultResponse result) {
                        got[0] = result;
                    }

                    @Override
                    public void onReceiveError(String requestId, BaseNetResponse error) {
                        got[0] = error;
                    }
                });
        // The request is taken for its path and must exist before its method and URL are checked.
        RecordedRequest request = OwnRequests.take(server, "/dGetQrUrl");
        assertNotNull(request);
        assertEquals("GET", request.getMethod());
        assertEquals("/dGetQrUrl", request.getRequestUrl().encodedPath());
        // The code is URI-encoded before it becomes the qr_code parameter.
        assertEquals(Uri.encode("https://q.example/a?b=1"), request.getRequestUrl().queryParameter("qr_code"));
        // Up to 6000 rounds of idling the main looper and sleeping 10 ms, because the callback can
        // land on the main looper after the response arrives.
        for (int i = 0; i < 6000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checking the class first makes an error result fail here rather than at the cast.
        assertEquals(NScannerQrResultResponse.class, got[0].getClass());
        assertEquals("ok", ((NScannerQrResultResponse) got[0]).getErrmsg());
    }
}

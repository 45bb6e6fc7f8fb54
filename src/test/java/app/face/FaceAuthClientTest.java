/*
 * Runs FaceAuthClient against a local MockWebServer by pointing the rpc.base.url property at it,
 * and restores the earlier property value in finally. The callback stores whatever arrives, a
 * result object or a failure code, in one list. waitFor polls that list while draining the main
 * looper, because the answer comes back asynchronously. The same callback and params are used for
 * a second call after the server is shut down, to reach the failure path.
 */
package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.security.diface.fpp.FppAuthResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthClientTest {

    /**
     * Loops until the list gains an entry or 6000 rounds pass. Each round drains the main looper
     * and sleeps 10 ms, so the wait is capped at about a minute. On timeout it returns silently,
     * which leaves the following get(0) to fail.
     */
    private static void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 6000 && list.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The face authorisation posts its parameters as JSON to the risk gateway; an answer or a failed call reaches the callback. */
    @Test
    public void authenticatePostsTheParamsAndReportsTheAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "/sec/risk-gateway/common/dd_face_faceplus_sdk_auth");
        // One body is queued, and an empty JSON object is enough to produce a success result.
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        String oldBase = System.getProperty("rpc.base.url");
        try {
            System.setProperty("rpc.base.url", server.url("/").toString());
            List<Object> results = new ArrayList<>();
            // onSuccess stores the result object and onFailed stores only the integer code, so the
            // element's type tells which path ran.
            AbsHttpCallback<FppAuthResult> callback = new AbsHttpCallback<FppAuthResult>() {
                @Override
                public void onSuccess(FppAuthResult result) {
                    results.add(result);
                }

                @Override
                public void onFailed(int code, String msg) {
                    results.add(code);
                }
            };
            Map<String, Object> params = new HashMap<>();
            params.put("sessionId", "s-1");
            new FaceAuthClient(RuntimeEnvironment.getApplication()).authenticate(params, callback);

            // Taking the request for this path shows the call reached the auth endpoint with its
            // parameters sent as a JSON body.
            RecordedRequest request = OwnRequests.take(server, "/sec/risk-gateway/common/dd_face_faceplus_sdk_auth");
            assertNotNull(request);
            assertEquals("/sec/risk-gateway/common/dd_face_faceplus_sdk_auth", request.getPath());
            assertEquals("s-1", new JSONObject(request.getBody().readUtf8()).getString("sessionId"));
            waitFor(results);
            assertEquals(FppAuthResult.class, results.get(0).getClass());

            // With the server closed, the same request fails and reaches onFailed with
            // FaceHttpHelper.CODE_NETWORK_ERROR.
            server.shutdown();
            results.clear();
            new FaceAuthClient(RuntimeEnvironment.getApplication()).authenticate(params, callback);
            waitFor(results);
            assertEquals(FaceHttpHelper.CODE_NETWORK_ERROR, results.get(0));
        } finally {
            if (oldBase == null) {
                System.clearProperty("rpc.base.url");
            } else {
                System.setProperty("rpc.base.url", oldBase);
            }
            server.shutdown();
        }
    }
}

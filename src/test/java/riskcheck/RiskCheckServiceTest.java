/*
 * Builds RiskCheckService through RpcServiceFactory, calls check once against a mock server, and
 * checks the path, the JSON body and the string handed to the callback. The rpc.base.url property
 * sends the request to the mock server even though the service was created with another base URL,
 * and the path still carries the service's own prefix. The old property value is restored and the
 * server shut down in finally, so a failing assert leaves no state behind.
 */
package riskcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class RiskCheckServiceTest {

    /** The car-face risk check posts its four fields as JSON to the risk gateway; the answer's text reaches the callback. */
    @Test
    public void checkPostsJsonToTheRiskGateway() throws Exception {
        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "/dd_carface_check_sdk_jalnovel");
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.start();
        String oldBase = System.getProperty("rpc.base.url");
        try {
            System.setProperty("rpc.base.url", server.url("/").toString());
            RiskCheckService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(RiskCheckService.class, "https://risk.gateway.example/");
            // A one-element array lets the anonymous callback store the result that the test
            // thread polls for.
            String[] got = new String[1];
            // The first four arguments are expected in the body as oneId, bizCode, token and
            // dataJson.
            service.check("one", 4, "tk", "{\"a\":1}", new HashMap<>(), new RpcService.Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    got[0] = s;
                }

                @Override
                public void onFailure(IOException e) {
                    got[0] = "failed";
                }
            });
            RecordedRequest request = OwnRequests.take(server, "/dd_carface_check_sdk_jalnovel");
            assertEquals("/sec/risk-gateway/common/dd_carface_check_sdk_jalnovel", request.getPath());
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            assertEquals("one", body.getString("oneId"));
            assertEquals(4, body.getInt("bizCode"));
            assertEquals("tk", body.getString("token"));
            assertEquals("{\"a\":1}", body.getString("dataJson"));
            // Idles the main looper between 10 ms sleeps, up to about 60 s, so a callback posted
            // to the main looper gets to run.
            for (int i = 0; i < 6000 && got[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // onSuccess receives the raw text of the response body.
            assertEquals("{\"code\":0}", got[0]);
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

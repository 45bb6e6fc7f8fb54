/*
 * Creates RecorderInfoService through RpcServiceFactory against a mock web server, sends one query
 * and waits on a CompletableFuture for the callback. It then checks that the recorded request was
 * a POST whose body is the parameter map as JSON. The base URL property is removed in finally, and
 * try-with-resources closes the server even when an assert fails.
 */
package app.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.loc.btclient.btinfo.RecoderInfoResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The recorder info query posts its body as JSON and hands the decoded answer to its callback. */
@RunWith(RobolectricTestRunner.class)
public class RecorderInfoServiceTest {
    @Test
    public void queriesRecorderInfo() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            OwnRequests.answerOnly(server, "/recorder/info");
            System.setProperty("rpc.base.url", server.url("/").toString());
            // An empty JSON object is enough to decode into a non-null response.
            server.enqueue(new MockResponse().setBody("{}"));
            RecorderInfoService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(RecorderInfoService.class, server.url("/recorder/info").toString());
            CompletableFuture<RecoderInfoResponse> answer = new CompletableFuture<>();
            service.queryRecorderInfo(Collections.singletonMap("sn", "R-1"), new RpcService.Callback<RecoderInfoResponse>() {
                @Override
                public void onSuccess(RecoderInfoResponse response) {
                    answer.complete(response);
                }

                @Override
                public void onFailure(IOException e) {
                    answer.completeExceptionally(e);
                }
            });

            // Blocks for up to ten seconds. A failure callback surfaces here as an
            // ExecutionException and a missing answer as a TimeoutException, and either one fails
            // the test.
            assertNotNull(answer.get(10, TimeUnit.SECONDS));
            RecordedRequest request = OwnRequests.take(server, "/recorder/info");
            assertEquals("POST", request.getMethod());
            // A single-entry map with key sn and value R-1 must serialize to exactly this body.
            assertEquals("{\"sn\":\"R-1\"}", request.getBody().readUtf8());
        } finally {
            System.clearProperty("rpc.base.url");
        }
    }
}

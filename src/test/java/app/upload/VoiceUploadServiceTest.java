/*
 * Builds VoiceUploadService through RpcServiceFactory against a MockWebServer and uploads a small
 * temp file with uploadVoiceByOid. It then checks the decoded answer and the recorded request:
 * POST, the leading query parameters, a multipart content type and the parts in the body.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A trip's recording is uploaded as a multipart form (the file and its labels), its details in the query, and the answer decoded. */
@RunWith(RobolectricTestRunner.class)
public class VoiceUploadServiceTest {

    @Test
    public void uploadsTheRecordingOfAnOrder() throws Exception {
        // Temp file with known text, so the body can be searched for both its content and its file
        // name.
        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), "AMR-DATA".getBytes(StandardCharsets.UTF_8));
        // try-with-resources closes the server, and the finally block clears the base-url property
        // and deletes the file even if an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            OwnRequests.answerOnly(server, "/voice/upload");
            System.setProperty("rpc.base.url", server.url("/").toString());
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
            VoiceUploadService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(VoiceUploadService.class, server.url("/voice/upload").toString());
            CompletableFuture<UploadResponse> answer = new CompletableFuture<>();
            // Token tk, order id o-1 and offset 480 are the values checked in the query below, and
            // driver is looked for in the caller part.
            service.uploadVoiceByOid("tk", "o-1", 480, voice, voice.length(), 12, "s", "e", "zh",
                    "driver", "260", null, "key", new RpcService.Callback<UploadResponse>() {
                        @Override
                        public void onSuccess(UploadResponse response) {
                            answer.complete(response);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            answer.completeExceptionally(e);
                        }
                    });

            // The callback completes the future on success or failure, so get either yields the
            // decoded answer, whose errno 0 reads as success, or rethrows the failure; 60 s bounds
            // the wait.
            assertTrue(answer.get(60, TimeUnit.SECONDS).isSuccess());
            RecordedRequest request = OwnRequests.take(server, "/voice/upload");
            assertEquals("POST", request.getMethod());
            // The query must begin with exactly these three parameters in this order.
            assertTrue(request.getPath(), request.getPath().startsWith("/voice/upload?token=tk&oid=o-1&utc_offset=480"));
            assertTrue(request.getHeader("Content-Type"), request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("name=\"voice_file\"; filename=\"" + voice.getName() + "\""));
            assertTrue(body.contains("AMR-DATA"));
            assertTrue(body.contains("name=\"caller\"") && body.contains("driver"));
            assertTrue(!body.contains("extra_info")); // an empty label is left out
        } finally {
            System.clearProperty("rpc.base.url");
            voice.delete();
        }
    }
}

/*
 * Creates the UploadService through RpcServiceFactory against a mock server, uploads a small temp
 * file and checks both sides. The callback receives the error number parsed from the body, and the
 * recorded request is multipart form data carrying the scene id and an audio part. The base URL
 * property points at the server during the test and is cleared in finally, even when an assertion
 * fails.
 */
package app.speech.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.xiaoju.didispeech.upload.model.UploadResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** A recorded audio file is uploaded as multipart form data with its scene fields, and the server's error number comes back. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    @Test
    public void uploadsAudioFileWithSceneFields() throws Exception {
        // try-with-resources shuts the server down on every exit.
        try (MockWebServer server = new MockWebServer()) {
            OwnRequests.answerOnly(server, "/speech/audio/file");
            System.setProperty("rpc.base.url", server.url("/").toString());
            // The answer is an error body sent with HTTP success, so it must arrive through
            // onSuccess rather than onFailure.
            server.enqueue(new MockResponse().setBody("{\"err_no\":-1009,\"err_msg\":\"token expired\"}"));
            File audio = File.createTempFile("rec", ".pcm");
            Files.write(audio.toPath(), new byte[]{1, 2, 3, 4});

            UploadService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(UploadService.class, server.url("/").toString());
            CompletableFuture<UploadResponse> answer = new CompletableFuture<>();
            // The arguments are positional form fields; the test checks only the file as the audio
            // part and scene-7 as scene_id.
            service.upload(audio, "scene-7", "cmd", 1, "a2V5", "", 0, "0.1.24.20", "CN", "pid-1", 0,
                    new RpcService.Callback<UploadResponse>() {
                        @Override
                        public void onSuccess(UploadResponse response) {
                            answer.complete(response);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            answer.completeExceptionally(e);
                        }
                    });

            // The -1009 from the body reaches the caller unchanged.
            assertEquals(-1009, answer.get(10, TimeUnit.SECONDS).err_no);
            RecordedRequest request = OwnRequests.take(server, "/speech/audio/file");
            assertEquals("/speech/audio/file", request.getPath());
            assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
            String body = request.getBody().readUtf8();
            assertTrue(body.contains("name=\"scene_id\"") && body.contains("scene-7"));
            assertTrue(body.contains("name=\"audio\""));
        } finally {
            System.clearProperty("rpc.base.url");
        }
    }
}

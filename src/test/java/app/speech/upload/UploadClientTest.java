/*
 * Runs the upload client end to end against a mock server. The client's uploader is a
 * FileAudioSink that writes frames pushed into the shared AudioRecorder to a file, and
 * uploadCommand then logs in, uploads the file and reports its path to the listener. The mock
 * server puts a Token header on the login answer, and the file upload must carry that token. A
 * second test cancels, which deletes the recording, then uploads the now missing file and expects
 * error code 1.
 */
package app.speech.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.xiaoju.didispeech.upload.HeaderRpcInterceptor;
import com.xiaoju.didispeech.upload.SceneCommand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import recording.AudioRecorder;

/**
 * Audio fed to the recorder is written to a file by the upload client's sink; the command sends the
 * file, encrypted, with the login token to the audio service, and the files are removed after.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadClientTest {
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // The recorder is a shared singleton and the token is static, so both are reset here so
        // that the next test starts from nothing.
        AudioRecorder.getInstance().removeSinkOrClear(null, true);
        HeaderRpcInterceptor.token = null;
        System.clearProperty("rpc.base.url");
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void recordedAudioIsEncryptedAndUploadedWithToken() throws Exception {
        server = new MockWebServer();
        // Login gets a Token header and an empty body; every other path, the file upload included,
        // gets err_no 0.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/speech/audio/login")) {
                    return new MockResponse().setHeader("Token", "tok-1").setBody("{}");
                }
                return new MockResponse().setBody("{\"err_no\":0}");
            }
        });
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());

        UploadClient client = new UploadClient(RuntimeEnvironment.getApplication());
        CompletableFuture<String> uploaded = new CompletableFuture<>();
        client.setListener(new UploadClient.UploadListener() {
            @Override
            public void onFileSuccess(String filePath) {
                uploaded.complete(filePath);
            }

            @Override
            public void onFileError(int code) {
                uploaded.completeExceptionally(new AssertionError("error " + code));
            }
        });
        // The uploader is cast to FileAudioSink to reach the file and the output it writes to.
        FileAudioSink sink = (FileAudioSink) client.uploader;
        File recording = sink.file;
        assertNotNull(recording);

        AudioRecorder recorder = AudioRecorder.getInstance();
        recorder.start(false);
        // Bytes 0 to 319 are cast to byte, so values wrap past 127; two frames make 640 bytes.
        byte[] frame = new byte[320];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) i;
        }
        recorder.pushFrame(frame, frame.length);
        recorder.pushFrame(frame, frame.length);
        // The sink is fed off the test thread, so its output is polled for up to 60 seconds until
        // both frames have arrived.
        long deadline = System.currentTimeMillis() + 60_000;
        while (sink.output.size() < 640 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(640, sink.output.size());

        client.uploadCommand(16000, "", new SceneCommand("scene-7", "navi", "CN", "pid-1"));

        // Success hands back the recording's own path.
        assertEquals(recording.getAbsolutePath(), uploaded.get(60, TimeUnit.SECONDS));
        RecordedRequest login = OwnRequests.take(server, "/speech/audio/login");
        assertTrue(login.getPath().endsWith("/speech/audio/login"));
        assertTrue(login.getBody().readUtf8().contains("auth_key"));
        RecordedRequest upload = OwnRequests.take(server, "/speech/audio/file");
        assertTrue(upload.getPath().endsWith("/speech/audio/file"));
        // The token from the login answer's header is sent with the upload.
        assertEquals("tok-1", upload.getHeader("Token"));
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("scene-7"));
        // Both the recording and its _encrypt copy are gone once the upload succeeds.
        assertFalse(recording.exists());
        assertFalse(new File(recording.getAbsolutePath() + "_encrypt").exists());
    }

    @Test
    public void cancelDeletesTheRecordingAndAMissingFileFailsWithCode1() throws Exception {
        System.setProperty("rpc.base.url", "http://127.0.0.1:1");
        UploadClient client = new UploadClient(RuntimeEnvironment.getApplication());
        CompletableFuture<Integer> error = new CompletableFuture<>();
        client.setListener(new UploadClient.UploadListener() {
            @Override
            public void onFileSuccess(String filePath) {
                error.completeExceptionally(new AssertionError("uploaded " + filePath));
            }

            @Override
            public void onFileError(int code) {
                error.complete(code);
            }
        });
        // The recording file exists as soon as the client is built, before any audio arrives.
        File recording = ((FileAudioSink) client.uploader).file;
        assertTrue(recording.exists());

        client.cancelUpload();
        assertFalse(recording.exists());

        client.upload(recording, 16000, new SceneCommand("scene-8", "navi", "CN", "pid-1"));
        // Uploading the deleted file fails with code 1.
        assertEquals(Integer.valueOf(1), error.get(60, TimeUnit.SECONDS));
    }
}

/*
 * Sends a video through VideoUploadApi's v1 call to a MockWebServer and checks both the request
 * and the way the reply is handled. The request must be a multipart form that carries the token
 * field and the file part. In the reply, apiCode picks onSuccess or onFailure. The server address
 * reaches the code through the "rpc.base.url" system property, which must be set before
 * JalnoVel.init and the service factory run. Each callback writes its outcome into a slot of a
 * shared array, and await keeps running the main looper until that slot is filled.
 */
package branotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.common.JalnoVel;
import callback.ResultCallback;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The recorded video goes up as a multipart form; the gateway's API code decides the outcome. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadApiTest {
    private final MockWebServer server = new MockWebServer();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // Clearing the property stops a later test from inheriting this server's address.
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void videoIsUploadedAsFormAndApiCodeDecidesTheOutcome() throws Exception {
        // The path is registered with OwnRequests before the server starts, and OwnRequests.take
        // later fetches the request recorded for that path.
        OwnRequests.answerOnly(server, "/dd_face_upload_universal_video");
        // Replies are served in queue order. apiCode 200 counts as success, and the callback gets
        // the code and message from data: "100000 ok".
        server.enqueue(new MockResponse().setBody("{\"apiCode\":200,\"data\":{\"code\":100000,\"message\":\"ok\",\"result\":{}}}"));
        // The second call gets apiCode 401, which goes to onFailure with apiCode and apiMsg: "fail
        // 401 bad token".
        server.enqueue(new MockResponse().setBody("{\"apiCode\":401,\"apiMsg\":\"bad token\"}"));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        JalnoVel.init(RuntimeEnvironment.getApplication());
        File video = folder.newFile("v.mp4");
        // "frames" is the content the test later looks for in the form body.
        Files.write(video.toPath(), "frames".getBytes(StandardCharsets.UTF_8));

        VideoUploadApi api = VideoUploadApi.ServiceFactory.create(RuntimeEnvironment.getApplication());
        String[] got = new String[2];
        api.v1("t-1", "7", "s-1", video, "{}", callback(got, 0));
        RecordedRequest request = OwnRequests.take(server, "/dd_face_upload_universal_video");
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/dd_face_upload_universal_video"));
        // startsWith is used because the header also carries the form's boundary parameter.
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"token\"") && body.contains("t-1"));
        // The file part is sent under the field name "video", with the file's own name as
        // filename.
        assertTrue(body.contains("name=\"video\"; filename=\"v.mp4\"") && body.contains("frames"));
        await(got, 0);
        assertEquals("100000 ok", got[0]);

        api.v1("t-1", "7", "s-1", video, "{}", callback(got, 1));
        await(got, 1);
        assertEquals("fail 401 bad token", got[1]);
    }

    /**
     * Runs up to 6000 rounds of 10 ms each, about 60 seconds, and in each round runs the tasks
     * waiting on Robolectric's main looper. On timeout it returns quietly, and the following
     * assertEquals fails on the null slot.
     */
    private static void await(String[] got, int i) throws InterruptedException {
        for (int n = 0; n < 6000 && got[i] == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The slot index keeps the outcomes of the two uploads apart.
     */
    private static ResultCallback<NewBaseResult<ResultNothing>, ResultNothing> callback(String[] got, int i) {
        return new ResultCallback<NewBaseResult<ResultNothing>, ResultNothing>() {
            @Override
            public void onSuccess(ResultNothing data, int code, String message) {
                got[i] = code + " " + message;
            }

            @Override
            public void onFailure(int code, String message) {
                got[i] = "fail " + code + " " + message;
            }
        };
    }
}

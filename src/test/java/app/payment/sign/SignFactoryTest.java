/*
 * Builds the sign service through SignFactory against a mock web server. It checks that sign posts
 * to /sign with the phone number and the first number in its body and hands back the decoded
 * signUrl. It then checks that querySignStatus calls /getSignStatus and turns a 500 answer into
 * onFailure. Both callbacks write into one list, and waitFor idles the main looper until each
 * answer lands, so the list indexes follow the order of the calls.
 */
package app.payment.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The sign service that the sign factory makes: each call goes to the sign server. */
@RunWith(RobolectricTestRunner.class)
public class SignFactoryTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/sign", "/getSignStatus");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void signAndStatusQueryGoToTheSignServer() throws Exception {
        SignService service = SignFactory.createService(RuntimeEnvironment.getApplication());
        // Holds mixed values: the signed URL string, a SignStatus, an IOException, or the word
        // failed, depending on which callback ran.
        List<Object> answers = new ArrayList<>();

        server.enqueue(new MockResponse().setBody("{\"signUrl\":\"https://sign.example/go\"}"));
        service.sign(150, 260, "13800000000", "uid-1", new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                answers.add(result.signUrl);
            }

            @Override
            public void onFailure(IOException e) {
                answers.add(e);
            }
        });
        RecordedRequest sign = OwnRequests.take(server, "/sign");
        assertTrue(sign.getPath(), sign.getPath().endsWith("/sign"));
        String body = sign.getBody().readUtf8();
        // The body is read as text and only searched, so the check holds whatever field names or
        // encoding the request uses.
        assertTrue(body, body.contains("13800000000") && body.contains("150"));
        waitFor(answers, 1);
        assertEquals("https://sign.example/go", answers.get(0));

        // the service's status query is the server's status call
        server.enqueue(new MockResponse().setResponseCode(500));
        service.querySignStatus(150, 260, 3, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                answers.add(status);
            }

            @Override
            public void onFailure(IOException e) {
                answers.add("failed");
            }
        });
        assertTrue(OwnRequests.take(server, "/getSignStatus").getPath().endsWith("/getSignStatus"));
        waitFor(answers, 2);
        assertEquals("failed", answers.get(1));
    }

    /**
     * Idles the main looper, checks the 60-second deadline and sleeps 10 ms, over and over, until
     * the list holds size answers.
     */
    private static void waitFor(List<Object> answers, int size) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (answers.size() < size) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}

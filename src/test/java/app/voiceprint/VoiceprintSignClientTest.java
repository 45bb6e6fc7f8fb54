/*
 * Sends two agreement-signing calls through VoiceprintSignClient to a MockWebServer queued with
 * one success reply and then one failure reply. The rpc.base.url property is set before
 * JalnoVel.init runs and before the client is created. Each call's callback writes its outcome
 * into its own slot of got and releases its own latch, so the test waits for the asynchronous
 * answer before asserting. After the first call, the recorded request is taken from the server and
 * its JSON body is inspected field by field.
 */
package app.voiceprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.security.diaudio.model.AudioSynParam;
import com.didi.security.diaudio.model.AudioSynResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.JalnoVel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The voice-check agreement is signed through the gateway; a non-200 apiCode is a server error. */
@RunWith(RobolectricTestRunner.class)
public class VoiceprintSignClientTest {
    /**
     * Made per test instance; the test starts it only after registering the submit path with
     * OwnRequests and queueing both replies.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void agreementIsPostedAndOnlyApiCode200Succeeds() throws Exception {
        OwnRequests.answerOnly(server, VoiceprintSignClient.SIGN_AGREEMENT_PATH);
        server.enqueue(new MockResponse().setBody("{\"apiCode\":200,\"data\":{\"code\":0,\"message\":\"ok\"}}"));
        server.enqueue(new MockResponse().setBody("{\"apiCode\":500}"));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        JalnoVel.init(RuntimeEnvironment.getApplication());
        VoiceprintSignClient client = new VoiceprintSignClient(RuntimeEnvironment.getApplication());
        AudioSynParam param = new AudioSynParam();
        param.token = "t-1";

        String[] got = new String[2];
        CountDownLatch first = new CountDownLatch(1);
        client.signAgreement(param, callback(got, 0, first));
        // Sixty seconds bounds the wait; a false result means the callback never ran.
        assertTrue(first.await(60, TimeUnit.SECONDS));
        assertEquals("ok", got[0]);

        RecordedRequest request = OwnRequests.take(server, VoiceprintSignClient.SIGN_AGREEMENT_PATH);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath(), request.getPath().endsWith(VoiceprintSignClient.SIGN_AGREEMENT_PATH));
        // The body is JSON whose dataJson field is itself a JSON string, so it is parsed a second
        // time.
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("t-1", body.getString("token"));
        JSONObject data = new JSONObject(body.getString("dataJson"));
        assertEquals("1", data.getString("channel"));
        // clientOS joins "Android" directly to the package name, with no separator.
        assertEquals("Android" + RuntimeEnvironment.getApplication().getPackageName(), data.getString("clientOS"));

        CountDownLatch second = new CountDownLatch(1);
        // An empty param is enough here; the queued apiCode 500 reply alone drives the failure,
        // reported as code 2 with "server error".
        client.signAgreement(new AudioSynParam(), callback(got, 1, second));
        assertTrue(second.await(60, TimeUnit.SECONDS));
        assertEquals("2 server error", got[1]);
    }

    /**
     * Builds a callback that stores either the reply's data.message or "code msg" in got[i], then
     * counts down, so each call's single outcome reaches the waiting test.
     */
    private static AbsHttpCallback<AudioSynResult> callback(String[] got, int i, CountDownLatch done) {
        return new AbsHttpCallback<AudioSynResult>() {
            @Override
            public void onSuccess(AudioSynResult result) {
                got[i] = result.data.message;
                done.countDown();
            }

            @Override
            public void onFailed(int code, String msg) {
                got[i] = code + " " + msg;
                done.countDown();
            }
        };
    }
}

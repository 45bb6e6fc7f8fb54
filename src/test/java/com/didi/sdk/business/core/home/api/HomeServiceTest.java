/*
 * Checks that HomeService passes queries to the app's gateway and that both answers and failures
 * come back through the callback. Each test gets a fresh MockWebServer whose address goes into the
 * rpc.base.url property. The callback records whatever it receives, success or failure, in one
 * list, and answer() polls that list while idling the main looper.
 */
package com.didi.sdk.business.core.home.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import testsupport.OwnRequests;

/** HomeService forwards to the home gateway that the service locator finds: the app's, which asks the home API of the key's name. */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest {
    private MockWebServer server;
    /**
     * Both callback paths add to the same list, so the tests tell them apart by the type of the
     * first entry.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();
    private final HomeServiceGateway.RequestCallback callback = new HomeServiceGateway.RequestCallback() {
        @Override
        public void onSuccess(Object result) {
            answers.add(result);
        }

        @Override
        public void onFail(Object error) {
            answers.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/dGetHomeCard", "/dInfo/index");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Cleared so that no later test sends its requests to this stopped server.
        System.clearProperty("rpc.base.url");
    }

    private Object answer() throws InterruptedException {
        // Sleeps 20 ms and idles up to 3000 times, about 60 s; if nothing has arrived by then,
        // get(0) throws IndexOutOfBoundsException and the test fails there.
        for (int i = 0; i < 3000 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(0);
    }

    @Test
    public void aQueryAsksTheHomeApiOfItsNameWithItsTypeAndAnswersTheServersJson() throws Exception {
        // The locator must have supplied the app's gateway; with any other delegate, the rest of
        // this test would not exercise that gateway.
        assertTrue(HomeService.getInstance().delegate instanceof HomeServiceGatewayImpl);
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"title\":\"card\"}}"));
        HomeService.getInstance().queryInfoWithType("dGetHomeCard", 2, callback);
        RecordedRequest request = OwnRequests.take(server, "/dGetHomeCard");
        assertTrue(request.getPath(), request.getPath().startsWith("/dGetHomeCard"));
        // Path and body are joined because the type may travel in the query string or in the form
        // body.
        assertTrue((request.getPath() + request.getBody().readUtf8()).contains("type"));
        JsonObject json = (JsonObject) answer();
        assertEquals("card", json.getAsJsonObject("data").get("title").getAsString());
    }

    @Test
    public void aQueryThatGetsNoAnswerFails() throws Exception {
        // The connection drops before any reply is sent, so the callback takes its fail path and
        // receives a BaseNetResponse.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        HomeService.getInstance().queryInfo("dInfo/index", callback);
        assertTrue(answer() instanceof BaseNetResponse);
    }
}

/*
 * Points the pay-password manager at a local mock web server and checks everything through one
 * callback. The discount query must send the usage scene, pass on the data of an errno 0 answer,
 * and pass on the errno and message of a failing one. A password check with no encryption key must
 * fail at once without sending a request. The server's base URL is handed over by a system
 * property in setUp and removed in tearDown. Answers arrive on other threads, so the test waits on
 * the main looper for each one.
 */
package app.pay.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.pay.verify.VerifyPwdManager;

import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The pay-password check's calls to the user center. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPwdManagerTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/query_discounts", "/verify_password", "/verify_card_pay");
        server.start();
        // Set only after start, since the URL with its port exists once the server listens.
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void discountsComeFromTheUserCenterAndAPasswordIsNotSentWithoutAKey() throws Exception {
        FinPaySDKVerifyPwdPageParams params = new FinPaySDKVerifyPwdPageParams();
        params.usageScene = "7";
        VerifyPwdManager manager = VerifyPwdManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), params);
        List<String> answers = new ArrayList<>();
        VerifyPwdManager.VerifyCallback2 callback = new VerifyPwdManager.VerifyCallback2() {
            @Override
            public void onSuccess2(FinPayVerifyBaseResponse response) {
                // For the body {"errno":0,"data":{"count":2}} this records "ok 2".
                answers.add("ok " + response.data.optInt("count"));
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // An answer with errno 1001 and errmsg closed becomes "1001 closed".
                answers.add(errno + " " + errmsg);
            }
        };

        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"count\":2}}"));
        manager.queryDiscounts(callback);
        RecordedRequest request = OwnRequests.take(server, "query_discounts");
        assertTrue(request.getPath(), request.getPath().contains("query_discounts") && request.getPath().contains("usage_scene=7"));
        waitFor(answers, 1);
        assertEquals("ok 2", answers.get(0));

        server.enqueue(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"closed\"}"));
        manager.queryDiscounts(callback);
        OwnRequests.take(server, "query_discounts");
        waitFor(answers, 2);
        assertEquals("1001 closed", answers.get(1));

        // without the server's encryption key the password is never sent
        manager.verifyPassword("123456", callback);
        // No waiting is needed here: the errno -1 failure arrives before verifyPassword returns,
        // and the request count below stays at the two discount queries.
        assertEquals(3, answers.size());
        assertTrue(answers.get(2).startsWith("-1 "));
        assertEquals(2, OwnRequests.count(server));
    }

    /**
     * Idles the main looper every 10 ms until the list reaches the wanted size, and fails after 60
     * seconds. The deadline is checked after each idle, so one last pass always runs before a
     * timeout.
     */
    private static void waitFor(List<String> answers, int size) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (answers.size() < size) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}

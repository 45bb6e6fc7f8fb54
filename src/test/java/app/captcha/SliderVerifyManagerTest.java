/*
 * Tests SliderVerifyManager against a MockWebServer that answers as the risk gateway. setUp points
 * the rpc.base.url system property at the server before calling init. tearDown restores that
 * property and clears the manager's static pendingCallback and tokenCache, so no state carries
 * into the next test. The first test covers the main flow: applying for a token, launching the
 * captcha page, refusing a concurrent start, cancelling the page and reusing the cached token. The
 * second covers the three ways a start can fail.
 */
package app.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyAct;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class SliderVerifyManagerTest {

    private MockWebServer server;
    private String oldBase;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/risk_captcha_appid_apply");
        server.start();
        // The previous value is kept so tearDown can restore it, or clear the property if it was
        // unset.
        oldBase = System.getProperty("rpc.base.url");
        System.setProperty("rpc.base.url", server.url("/").toString());
        // init runs only after the property points at the server, so the manager's requests reach
        // it.
        SliderVerifyManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        SliderVerifyManager.pendingCallback = null;
        // tokenCache keeps a token between starts, so clearing it makes each test apply for a
        // fresh one.
        SliderVerifyManager.tokenCache.clear();
        if (oldBase == null) {
            System.clearProperty("rpc.base.url");
        } else {
            System.setProperty("rpc.base.url", oldBase);
        }
        server.shutdown();
    }

    private static HMSliderVerifyParam param(String appId) {
        HMSliderVerifyParam p = new HMSliderVerifyParam();
        p.bizAppId = appId;
        p.sceneId = "login";
        p.sid = "s1";
        return p;
    }

    private static void waitFor(List<?> list, int size) throws InterruptedException {
        // Tries up to 6000 times at 10 ms, about a minute, idling the main looper each time so
        // callbacks posted there can run. It returns silently on timeout, and the caller's
        // assertions then fail.
        for (int i = 0; i < 6000 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The captcha asks the risk gateway for its token, opens the captcha page with it, and waits there for the result. */
    @Test
    public void startVerifyAppliesForATokenAndOpensTheCaptchaPage() throws Exception {
        // A success reply: the inner data string tok-1 is the token the captcha page must receive.
        server.enqueue(new MockResponse().setBody("{\"apiCode\":200,\"data\":{\"code\":100000,\"data\":\"tok-1\"}}"));
        List<HMSliderVerifyData> results = new ArrayList<>();
        SliderVerifyManager.startVerify(param("app-1"), results::add);

        RecordedRequest request = OwnRequests.take(server, "/risk_captcha_appid_apply");
        assertEquals("/sec/risk-gateway/common/risk_captcha_appid_apply?apiVersion=1.0.0", request.getPath());
        // sid is not a top-level field; it travels inside the JSON string extraData.
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("app-1", body.getString("bizAppId"));
        assertEquals("login", body.getString("sceneId"));
        assertEquals("s1", new JSONObject(body.getString("extraData")).getString("sid"));

        Intent page = null;
        // The page is started only after the response is handled, so the test polls the
        // started-activity queue while idling the main looper.
        for (int i = 0; i < 6000 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (page == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull(page);
        assertEquals(HMSliderVerifyAct.class.getName(), page.getComponent().getClassName());
        assertEquals("tok-1", page.getStringExtra(HMSliderVerifyAct.EXTRA_TOKEN));
        // The caller hears nothing while the page is open, so results is still empty here.
        assertTrue(results.isEmpty());

        // A second start while the page is open is refused; the page, which can't verify, closes as cancelled
        // to the first caller once, and then a new captcha opens with the cached token.
        List<HMSliderVerifyData> second = new ArrayList<>();
        SliderVerifyManager.startVerify(param("app-1"), second::add);
        // The refusal is delivered synchronously, so second already holds it without any waiting.
        assertEquals(ErrorCode.repeatRequest, second.get(0).code);
        // Creating the captcha activity from its launch intent is what delivers the cancelled
        // result to the first caller.
        Robolectric.buildActivity(HMSliderVerifyAct.class, page).create();
        assertEquals(1, results.size());
        assertEquals(ErrorCode.cancelled, results.get(0).code);
        assertNull(SliderVerifyManager.pendingCallback);
        // This start takes tok-1 from the cache; second still holds only the refusal, because the
        // new captcha has not reported yet.
        SliderVerifyManager.startVerify(param("app-1"), second::add);
        assertEquals(1, second.size());
        assertEquals("tok-1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(HMSliderVerifyAct.EXTRA_TOKEN));
    }

    @Test
    public void badParamsAndServerErrorsReachTheCallback() throws Exception {
        List<HMSliderVerifyData> results = new ArrayList<>();
        // An empty bizAppId fails synchronously with paramError before any request is made, which
        // the zero request count confirms.
        SliderVerifyManager.startVerify(param(""), results::add);
        assertEquals(ErrorCode.paramError, results.get(0).code);
        assertEquals(0, OwnRequests.count(server));

        // The outer apiCode is 200 but the inner code is not a success, and that code and message
        // reach the caller unchanged.
        server.enqueue(new MockResponse().setBody("{\"apiCode\":200,\"data\":{\"code\":200001,\"message\":\"blocked\"}}"));
        SliderVerifyManager.startVerify(param("app-2"), results::add);
        waitFor(results, 2);
        assertEquals(200001, results.get(1).code);
        assertEquals("blocked", results.get(1).message);

        // An outer apiCode other than 200 is reported as requestFailed, not passed through.
        server.enqueue(new MockResponse().setBody("{\"apiCode\":500,\"apiMsg\":\"down\"}"));
        SliderVerifyManager.startVerify(param("app-3"), results::add);
        waitFor(results, 3);
        assertEquals(ErrorCode.requestFailed, results.get(2).code);
    }
}

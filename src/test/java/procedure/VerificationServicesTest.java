/*
 * Checks three services found through ServiceLocator. Procedure steps are looked up by alias, and
 * each builds a Bundle from a ProcedureResult. SecurityReportService counts touches into an order
 * report. OcrRiskService makes an HTTP call, answered by a MockWebServer. The shared input from
 * result() has bizCode 7, sessionId "s1" and cardArray "[1]", and the assertions trace these into
 * bundle keys. The RPC test points the factory at the mock server through a system property, then
 * polls the main looper until the callback fills its one-slot array.
 */
package procedure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.sdk.business.api.SecurityInitConfig;
import com.didi.sdk.business.api.SecurityReportService;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import g30.OcrRiskService;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import servicelocator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class VerificationServicesTest {

    private static ProcedureResult result() {
        ProcedureResult result = new ProcedureResult();
        result.procedureParam = new ProcedureResult.ProcedureParam();
        result.procedureParam.bizCode = 7;
        result.procedureParam.sessionId = "s1";
        result.procedureParam.cardArray = "[1]";
        return result;
    }

    @Test
    public void eachStepIsFoundByItsAliasAndBuildsItsExtras() throws Exception {
        Procedure face = ServiceLocator.loadByAlias(Procedure.class, FaceProcedure.ALIAS).get();
        // For the face step, bizCode and sessionId come from the result, note1 comes from
        // guideHintText, note2 is empty, and an empty data argument leaves no data key.
        Bundle b = face.buildBundle(result(), "tk", "", new JSONObject("{\"guideHintText\":\"look\"}"));
        assertEquals(7, b.getInt("bizCode"));
        assertEquals("s1", b.getString("sessionId"));
        assertEquals("look", b.getString("note1"));
        assertEquals("", b.getString("note2"));
        assertFalse(b.containsKey("data"));
        assertFalse(b.getBoolean("debug"));

        Procedure doorgod = ServiceLocator.loadByAlias(Procedure.class, DoorgodProcedure.ALIAS).get();
        // For the doorgod step, sessionId is sent as keeperId, cards takes the JSON's "[2]" over
        // the result's "[1]", and data keeps the argument "d".
        b = doorgod.buildBundle(result(), "tk", "d", new JSONObject("{\"cardArray\":\"[2]\"}"));
        assertEquals("s1", b.getString("keeperId"));
        assertEquals("[2]", b.getString("cards"));
        assertEquals("d", b.getString("data"));

        assertTrue(ServiceLocator.loadByAlias(Procedure.class, OcrProcedure.ALIAS).get() instanceof OcrProcedure);
        assertTrue(ServiceLocator.loadByAlias(Procedure.class, CarFaceProcedure.ALIAS).get() instanceof CarFaceProcedure);
        // An unknown alias gives a lookup whose get() returns null instead of throwing.
        assertNull(ServiceLocator.loadByAlias(Procedure.class, "NO_SUCH_PROCEDURE").get());
    }

    @Test
    public void securityReporterCountsTouchesIntoOrderReports() {
        SecurityReportService service = ServiceLocator.load(SecurityReportService.class).get();
        service.init(new SecurityInitConfig((Application) RuntimeEnvironment.getApplication(), true));
        long t = SystemClock.uptimeMillis();
        // Resetting first makes the count start from zero, so the one ACTION_DOWN below gives
        // touch_count 1.
        service.getTouchReporter().reset();
        service.getTouchReporter().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The report is expected to track a grab-order event whose value is the order id and whose
        // touch_count is the number of touches since the reset.
        service.reportGrabOrder("o1");

        List<Event> events = Omega.getTrackedEvents();
        Event last = events.get(events.size() - 1);
        assertEquals("wsg_event_grab_order", last.getEventId());
        assertEquals("o1", last.getAllAttrs().get("value"));
        assertEquals(1, last.getAllAttrs().get("touch_count"));
        // Only checks that encrypt changes its input, not what it produces.
        assertNotEquals("secret", service.encrypt("secret"));
    }

    @Test
    public void ocrRiskCallPostsJsonToTheRiskGateway() throws Exception {
        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "/risk_god_get_ocr_sdk");
        server.enqueue(new MockResponse().setBody("sdk-config"));
        server.start();
        try {
            // The rpc.base.url property sends the call to the mock server, which records its path
            // and JSON body.
            System.setProperty("rpc.base.url", server.url("/").toString());
            OcrRiskService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(OcrRiskService.class, "https://risk.gateway.example/");
            String[] got = new String[1];
            // The arguments arrive in the JSON body as oneId "one" and bizCode 3; the callback
            // stores the body text, or "failed", in got[0].
            service.getOcrSdk("one", 3, "tk", "{}", new HashMap<>(), new RpcService.Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    got[0] = s;
                }

                @Override
                public void onFailure(IOException e) {
                    got[0] = "failed";
                }
            });
            RecordedRequest request = OwnRequests.take(server, "/risk_god_get_ocr_sdk");
            assertEquals("/sec/risk-gateway/common/risk_god_get_ocr_sdk", request.getPath());
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            assertEquals(3, body.getInt("bizCode"));
            assertEquals("one", body.getString("oneId"));
            // Polls up to 300 times, 10 ms apart (about 3 seconds), idling the main looper each
            // time so a callback posted there runs, and stops as soon as got[0] is set.
            for (int i = 0; i < 300 && got[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("sdk-config", got[0]);
        } finally {
            // Shutting down in finally releases the server even when an assertion fails.
            server.shutdown();
        }
    }
}

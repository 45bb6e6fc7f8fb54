/*
 * Exercises the DoorGodBridge singleton's two ways of ending a flow. finishWithMissingFields
 * builds a JSON result for the registered callback and logs an analytics event. dispatchCode wraps
 * a code and message in a DetectionResult for the result listener. The tests set the bridge's
 * fields directly, and teardown clears both the singleton and the static callback holder so each
 * test gets a fresh bridge.
 */
package je;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AnalyticsHub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pf.DetectionResult;

/** The detection bridge hands a flow's end to the host: the callback gets the JSON, the result listener the code. */
@RunWith(RobolectricTestRunner.class)
public class DoorGodBridgeTest {

    @After
    public void tearDown() {
        // Nulling the instance makes the next getInstance build a new bridge, which drops the
        // context and listeners set here.
        DoorGodBridge.instance = null;
        oe.CallbackHolder.setCallback(null);
    }

    @Test
    public void missingFieldsReachTheCallbackInOrderAndAreTracked() throws Exception {
        DoorGodBridge bridge = DoorGodBridge.getInstance();
        bridge.context = RuntimeEnvironment.getApplication();
        List<JSONObject> got = new ArrayList<>();
        bridge.setCallBackListener(got::add);

        // The field names go in as an array, and their order must carry through unchanged into the
        // fieldMiss JSON array checked below.
        bridge.finishWithMissingFields(DoorGodBridge.CODE_102, "missing", new String[]{"token", "keeperId"});

        assertEquals(1, got.size());
        JSONObject json = got.get(0);
        assertEquals(102, json.getInt("code"));
        assertEquals("[\"token\",\"keeperId\"]", json.getJSONObject("result").getJSONArray("fieldMiss").toString());
        // The tracking event is the newest one in the shared analytics hub, so events logged
        // earlier by other code do not affect the check.
        AnalyticsHub.Event last = AnalyticsHub.getInstance().getEvents().get(AnalyticsHub.getInstance().getEvents().size() - 1);
        assertEquals("safety_god_event", last.id);
        assertEquals("CALLBACK", last.params.get("cmd"));
        assertEquals("missing", last.params.get("errMsg"));
        assertTrue(String.valueOf(last.params.get("params")).contains("fieldMiss"));
    }

    @Test
    public void withoutACallbackNothingIsTrackedAndAFinishedCodeGoesToTheResultListener() {
        DoorGodBridge bridge = DoorGodBridge.getInstance();
        // No callback is registered in this test, so finishing must log nothing. Comparing the
        // event count before and after the call shows this.
        int before = AnalyticsHub.getInstance().getEvents().size();
        bridge.finishWithMessage(DoorGodBridge.CODE_100, "ok");
        assertEquals(before, AnalyticsHub.getInstance().getEvents().size());

        List<DetectionResult> results = new ArrayList<>();
        // The result listener is a public field, so the test assigns it directly instead of going
        // through a setter.
        bridge.resultListener = results::add;
        bridge.dispatchCode(DoorGodBridge.CODE_104, "timeout");
        assertEquals(104, results.get(0).code);
        assertEquals("timeout", results.get(0).message);
        // dispatchCode carries only a code and a message, so the result's data stays null.
        assertNull(results.get(0).data);
    }
}

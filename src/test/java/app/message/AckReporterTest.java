/*
 * Tracks a push arrival through AckReporter and finds the matching event in the analytics SDK's
 * recorded list. The message id includes System.nanoTime, so events recorded by other tests cannot
 * match it.
 */
package app.message;

import static org.junit.Assert.assertEquals;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The message center's delivery tracking: each event goes to the analytics SDK with its business id. */
@RunWith(RobolectricTestRunner.class)
public class AckReporterTest {

    @Test
    public void pushArrivalTakesTheBusinessIdFromItsJsonWhenUnset() {
        AckReporter.TrackParams params = new AckReporter.TrackParams();
        params.msgId = "m-" + System.nanoTime();
        // The business id is left unset on params, so trackPushArrive has to read 260 from this
        // JSON.
        params.businessJson = "{\"business_id\":260}";
        // parseTraceInfo turns req_id and scene_id from the trace JSON into the scene info that is
        // sent with the event.
        params.sceneInfo = AckReporter.parseTraceInfo("{\"p_id\":\"p\",\"req_id\":\"r1\",\"scene_id\":\"s1\"}");

        AckReporter.trackPushArrive(params);

        Map<String, Object> sent = last(params.msgId);
        assertEquals(260, sent.get(AckReporter.KEY_BUSINESS_ID));
        // With no type set, the event carries -1.
        assertEquals(-1, sent.get(AckReporter.KEY_TYPE));
        assertEquals("r1", sent.get(AckReporter.KEY_REQ_ID));
        assertEquals("s1", sent.get(AckReporter.KEY_SCENE_ID));
    }

    private static Map<String, Object> last(String msgId) {
        List<Event> events = Omega.getTrackedEvents();
        // Scans from the newest event back and returns the attributes of the first push-arrive
        // event with this message id. If none is found, the test fails.
        for (int i = events.size() - 1; i >= 0; i--) {
            Event e = events.get(i);
            if (AckReporter.EVENT_PUSH_ARRIVE.equals(e.getEventId()) && msgId.equals(e.getAllAttrs().get(AckReporter.KEY_MSG_ID))) {
                return e.getAllAttrs();
            }
        }
        throw new AssertionError("not tracked: " + msgId);
    }
}

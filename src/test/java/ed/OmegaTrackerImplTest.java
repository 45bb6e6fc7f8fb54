/*
 * Sends four events through the TrackerApi implementation and reads what reached the analytics SDK
 * from its recorded event list. Only the last two recorded events are checked. The empty name and
 * the null parameter map must produce no record; otherwise pay_ck would not be second to last.
 */
package ed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay tracker sends named events with their parameters to the analytics SDK, and drops unnamed ones. */
@RunWith(RobolectricTestRunner.class)
public class OmegaTrackerImplTest {

    @Test
    public void tracksNamedEventsWithTheirParameters() {
        TrackerApi tracker = new OmegaTrackerImpl();
        Map<String, Object> params = new HashMap<>();
        params.put("amount", 12);
        tracker.trackEvent("pay_ck", params);
        tracker.trackEvent("", params);
        tracker.trackEvent("pay_none", null);
        // On the builder path, putSe is stored under the key "se", true is stored as 1, and a null
        // value leaves its key out.
        tracker.newEvent("pay_sw").putSe("s1").putBoolean("ok", true).put("none", null).track();

        List<Event> events = Omega.getTrackedEvents();
        Event clicked = events.get(events.size() - 2);
        Event shown = events.get(events.size() - 1);
        assertEquals("pay_ck", clicked.getEventId());
        assertEquals(12, clicked.getAllAttrs().get("amount"));
        assertEquals("pay_sw", shown.getEventId());
        assertEquals("s1", shown.getAllAttrs().get("se"));
        assertEquals(1, shown.getAllAttrs().get("ok"));
        assertFalse(shown.getAllAttrs().containsKey("none"));
    }
}

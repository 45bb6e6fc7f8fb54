/*
 * Sends one event through the hub singleton and searches the captured log for the line the
 * registered tracker writes, in the form of the event id in brackets followed by a JSON object
 * holding the label.
 */
package app.track;

import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AnalyticsHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** An event tracked through the business SDK's hub reaches the app's registered tracker, which writes it to the log. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void aTrackedEventReachesTheRegisteredTracker() {
        // Clears earlier captured logs so only this event can match.
        ShadowLog.clear();
        AnalyticsHub.getInstance().trackEvent("dSetOnlineStatus-1", "1001");
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.contains("[dSetOnlineStatus-1] : {\"label\":\"1001\"}")));
    }
}

// Stand-in for the payment SDK's tracker: an event with the driver's uid and a count goes to the analytics SDK.
package track;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class PayTracker {
    private static final PayTracker INSTANCE = new PayTracker();

    public static PayTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, String uid, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("count", count);
        Omega.trackEvent(eventId, params);
    }
}

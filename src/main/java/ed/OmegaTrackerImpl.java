/*
 * Implements TrackerApi on EventBuilder and ShootFragment. trackEvent ignores calls with an empty
 * name or null params; otherwise it copies params into a new builder and tracks it.
 */
package ed;

import android.text.TextUtils;

import java.util.Map;

public class OmegaTrackerImpl implements TrackerApi {

    public static final String TAG = "PayOmegaTracker";

    @Override
    public EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> params) {
        if (!TextUtils.isEmpty(eventName) && params != null) {
            newEvent(eventName).putAll(params).track();
        }
    }

    @Override
    public ShootFragment newShootFragment(String path, String se, String pmn) {
        return new ShootFragment(path, se, pmn);
    }
}

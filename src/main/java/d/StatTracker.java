/*
 * Thin wrapper over the imported tracking SDK. trackKeyValue puts one key and value into a fresh
 * HashMap and forwards it through trackEvent.
 */
package d;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class StatTracker {

    public static final String PLATFORM = "android";

    public static void trackEvent(String evTag, Map<String, Object> param) {
        Omega.trackEvent(evTag, param);
    }

    public static void trackKeyValue(String evTag, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        trackEvent(evTag, params);
    }


}

// Stand-in for the map element SDK's card analytics: sends a card click as an Omega event.
package cardtrack;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import n4.CardRequest;

public class CardTracker {
    public static void trackCardClick(String title, int type, CardRequest request) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("type", type);
        map.put("tag", request == null ? null : request.tag);
        Omega.trackEvent("map_card_click", map);
    }
}

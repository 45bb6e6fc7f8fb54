/*
 * Sends city-picking events through the analytics SDK's trackEvent. A popupType of 1 or 2 logs its
 * own event name, and any other value logs nothing. City input and city list clicks send a map
 * with type_od set to other; the list event adds the city name when a city is given.
 */
package app.tracking;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.city.RpcCity;

import java.util.HashMap;
import java.util.Map;

public class CityEventTracker {
    public static void trackPopup(int popupType) {
        if (popupType == 1) {
            Omega.trackEvent("map_sug_frompopup_city");
        }
        if (popupType == 2) {
            Omega.trackEvent("map_sug_topopup_city");
        }
    }

    public static void trackCityInput(String query) {
        Map<String, Object> map = new HashMap<>();
        map.put("type_od", "other");
        map.put("query", query);
        trackEvent("tone_p_x_adrs_cityqryinput_ck", map);
    }

    public static void trackCityList(RpcCity rpcCity, String query) {
        Map<String, Object> map = new HashMap<>();
        map.put("type_od", "other");
        if (rpcCity != null) {
            map.put("content", rpcCity.name);
        }
        // An empty or null query selects the first list event name, and any other query selects
        // the second.
        if (TextUtils.isEmpty(query)) {
            trackEvent("tone_p_x_adrs_cityreclst_ck", map);
        } else {
            trackEvent("tone_p_x_adrs_citysuglst_ck", map);
        }
    }

    public static void trackEvent(String name, Map<String, Object> parames) {
        Omega.trackEvent(name, parames);
    }
}

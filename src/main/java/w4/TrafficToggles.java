/*
 * Names remote feature toggles and reads them through Apollo.getToggle, returning each toggle's
 * allow() state; isSctxEnabled answers true without a lookup. getTestUrl takes an already-fetched
 * toggle and returns its test_url_ip experiment parameter, or an empty string.
 */
package w4;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class TrafficToggles {
    public static final String TRAFFIC_LIGHT_TOGGLE = "android_psg_sctx_route_traffic_light_toogle";
    public static final String ERASE_ROUTE_TOGGLE = "android_carpool_sctx_erase_route_toggle";
    public static final String TEST_URL_IP = "test_url_ip";
    public static final String COUNT_UPLOAD = "sctx_count_upload";
    public static final String DEBUG_URL_SETTING_TOGGLE = "android_sctx_debug_url_setting_toggle";
    public static final String NAVI_BOBAO_TOGGLE = "didimap_android_hwi_navi_bobao_toggle";
    public static final String SHOW_TRAFFIC_EVENT_TOGGLE = "android_passenger_show_traffic_event_in_sctx";

    public static boolean isTrafficLightEnabled() {
        return Apollo.getToggle(TRAFFIC_LIGHT_TOGGLE).allow();
    }

    /**
     * Fixed to true; no toggle is consulted.
     */
    public static boolean isSctxEnabled() {
        return true;
    }

    public static boolean isTrafficEventEnabled() {
        return Apollo.getToggle(SHOW_TRAFFIC_EVENT_TOGGLE).allow();
    }

    public static String getTestUrl(IToggle toggle) {
        // A null toggle or one that is not allowed both yield an empty string.
        if (toggle == null) {
            return "";
        }
        if (toggle.allow()) {
            // The empty default is returned when the experiment lacks test_url_ip.
            return toggle.getExperiment().getParam(TEST_URL_IP, "");
        } else {
            return "";
        }
    }

    public static boolean isEraseRouteEnabled() {
        return Apollo.getToggle(ERASE_ROUTE_TOGGLE).allow();
    }

    public static boolean isCountUploadEnabled() {
        return Apollo.getToggle(COUNT_UPLOAD).allow();
    }

    public static IToggle getDebugUrlToggle() {
        return Apollo.getToggle(DEBUG_URL_SETTING_TOGGLE);
    }


}

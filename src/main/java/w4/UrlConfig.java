/*
 * Holds the route service host, fixed endpoint URLs and SDK identifiers, and builds URLs whose
 * host switches to a test server while a remote debug toggle is on. The fixed URL constants are
 * joined once, at class load, from baseUrl, whereas buildUrl reads baseUrl and the toggle on every
 * call.
 */
package w4;

import android.text.TextUtils;

import app.navigation.NavigationGlobal;

import com.didichuxing.apollo.sdk.IToggle;

public class UrlConfig {

    public static final String TEST_BASE_URL = "https://testapi.route.example";
    /**
     * Mutable, but only buildUrl and trafficUrl pick up a new value; the URL constants below keep
     * the host present at class load.
     */
    public static String baseUrl = "https://api.route.example";

    public static final String DRIVER_ROUTE_URL = baseUrl + "/navi/v1/driver/orderroute/";
    public static final String DRIVER_ROUTE_CONSISTENCY_URL = baseUrl + "/navi/v1/driver/orderroute/consistency/";
    public static final String PASSENGER_ROUTE_URL = baseUrl + "/navi/v1/passenger/orderroute/";
    public static final String TRAFFIC_URL = baseUrl + "/navi/v1/traffic/";
    public static final String MAIN_ROUTE_URL = baseUrl + "/navi/v1/driver/mainroute/";

    public static String trafficUrl() {
        return buildUrl("/navi/v1/traffic/");
    }

    // While the toggle is on, requests go to the test host, optionally under a path prefix.
    public static String buildUrl(String path) {
        IToggle toggle = TrafficToggles.getDebugUrlToggle();
        if (toggle != null && toggle.allow()) {
            String prefix = TrafficToggles.getTestUrl(toggle);
            if (TextUtils.isEmpty(prefix)) {
                return TEST_BASE_URL + path;
            }
            // Example: path "/navi/v1/traffic/" with prefix "p" gives TEST_BASE_URL +
            // "/p/navi/v1/traffic/"; with no prefix the slash and prefix are left out.
            return TEST_BASE_URL + "/" + prefix + path;
        }
        return baseUrl + path;
    }

    public static final String SDK_NAME = "Android_SctxSDK";
    public static final String DEFAULT_PARAM = NavigationGlobal.getSdkVersion();

}

/*
 * Sends three kinds of tracking events through the hybrid dependency API, each as a map with
 * string keys. They cover bridge common parameters with the params map serialized to JSON, a
 * bridge error with its URL and bridge name, and an interception that carries only the URL's host.
 */
package an;

import android.net.Uri;
import android.webkit.URLUtil;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BridgeReporter {
    public static final String ACTIVITY_TYPE = "web_activity";
    public static final String FRAGMENT_TYPE = "web_fragment";

    public static void reportCommonParams(int action, String host, String path, Map<String,String> params) {
        Map<String, Object> gandalf = new HashMap<>();
        gandalf.put("action", action);
        gandalf.put("host", host);
        gandalf.put("path", path);

        Gson gson = new Gson();
        // The params travel as one JSON string under "params", not as nested values, so {a=1} is
        // sent as the text {"a":"1"}.
        String json = gson.toJson(params);

        gandalf.put("params", json);
        HybridSpiDepsApi.trackEvent("hh_tech_h5_common_params_bt", gandalf);
    }

    public static void reportBridgeError(String url, String name) {
        Map<String, Object> gandalf = new HashMap<>();
        gandalf.put("url", url);
        gandalf.put("bridge", name);
        HybridSpiDepsApi.trackEvent("tech_bridge_err_report", gandalf);
    }

    /**
     * 拦截上报
     */
    public static void reportIntercept(String url) {
        // Only http and https URLs produce an event; URLs with other schemes, such as file, are
        // dropped silently.
        if (URLUtil.isNetworkUrl(url)) {
            Uri uri = Uri.parse(url);
            Map<String, Object> gandalf = new HashMap<>();
            gandalf.put("host", uri.getHost());
            HybridSpiDepsApi.trackEvent("hh_gulf_webview_bridge_intercept_en", gandalf);
        }
    }
}

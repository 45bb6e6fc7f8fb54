/*
 * Holds process-wide gateway settings in static fields. The endpoint and extra headers come from
 * an environment context, and the app key and secret from a tracker context. The getters return
 * whatever was last set.
 */
package a40;

import android.text.TextUtils;

import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.ITrackerContext;

import java.util.HashMap;
import java.util.Map;

public class GatewayConfig {

    public static String appSecret = "";
    public static Map<String, String> extraHeaders;
    public static final String kopPinzhi = "https://quality.gateway.example:443/kop_osim/gateway?";
    /**
     * Starts at the same address as defaultGatewayUrl until setKopUrl receives a non-empty value.
     */
    public static String kopUrl = "https://safety.gateway.example:443/gateway?";
    public static String appKey = "";
    public static final String defaultGatewayUrl = "https://safety.gateway.example:443/gateway?";

    public static void setExtraHeaders(Map<String, String> headers) {
        // Copies the given map, so later changes to the caller's map do not reach the stored
        // headers.
        extraHeaders = new HashMap<>(headers);
    }

    public static void setAppKey(String key) {
        // Null is ignored, so the previous key stays; an empty string is accepted, unlike in
        // setKopUrl.
        if (key != null) {
            appKey = key;
        }
    }

    public static void setKopUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            kopUrl = url;
        }
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public static String getKopUrl() {
        return kopUrl;
    }

    public static void setAppSecret(String secret) {
        if (secret != null) {
            appSecret = secret;
        }
    }

    public static void applyEnvContext(IEnvContext config) {
        if (config != null) {
            setKopUrl(config.getUrlKop());
            setExtraHeaders(config.getKopHeaders());
        }
    }

    public static void applyTrackerContext(ITrackerContext config) {
        if (config != null) {
            setAppKey(config.getAppKey());
            setAppSecret(config.getAppSecret());
        }
    }
}

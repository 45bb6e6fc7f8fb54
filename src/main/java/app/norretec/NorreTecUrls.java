/*
 * Builds gateway URLs from a base chosen at call time. Without a debug config, a non-empty
 * override URL wins over the public host. With one, intranet mode selects the intranet host,
 * otherwise a non-empty custom URL, else the public host. commonBaseUrl then adds the common
 * gateway path, which reportDataUrl and buildUrl extend.
 */
package app.norretec;

import android.text.TextUtils;

import app.gateway.GatewayConfig;

import app.util6.DebugConfig;

public final class NorreTecUrls {

    public static final String intraHost = "https://api-sec.intra.example";

    public static final String publicHost = "https://security.example";

    public static String buildUrl(String path) {
        return commonBaseUrl() + path;
    }

    public static String commonBaseUrl() {
        String baseUrl = resolveBaseUrl();
        if (baseUrl.charAt(baseUrl.length() - 1) != '/') {
            baseUrl = baseUrl + "/";
        }
        return baseUrl + "sec/risk-gateway/common/";
    }

    public static final String reportDataUrl() {
        return NorreTecUrls.commonBaseUrl() + "dd_greatwall_report_sdk_data?apiVersion=1.0.0&appKey=YOUR_APP_KEY";
    }

    public static String resolveBaseUrl() {
        DebugConfig debugConfig = GatewayConfig.debugConfig;
        if (debugConfig == null) {
            return !TextUtils.isEmpty(GatewayConfig.overrideBaseUrl) ? GatewayConfig.overrideBaseUrl : NorreTecUrls.publicHost;
        }
        if (debugConfig.isIntraNet()) {
            return NorreTecUrls.intraHost;
        }
        return TextUtils.isEmpty(GatewayConfig.debugConfig.getCustomBaseUrl()) ? NorreTecUrls.publicHost : GatewayConfig.debugConfig.getCustomBaseUrl();
    }
}

/*
 * Builds a full security gateway address by appending a path to DeviceInfo's default security base
 * URL.
 */
package common;

import device.DeviceInfo;

/**
 * Full addresses of the security gateway's paths, on the security service's base URL.
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    public static String buildUrl(String path) {
        String base = DeviceInfo.getDefaultSecurityUrl();
        // Only a doubled slash is merged: base "h/" and path "/p" give "h/p". Any other pair is
        // joined as it is, and a null path gives the base alone.
        if (base.endsWith("/") && path != null && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base + (path == null ? "" : path);
    }
}

/*
 * Picks the security endpoint: a context-specific URL from DeviceInfo when a Context is given,
 * otherwise DeviceInfo's default; the constant here is not consulted.
 */
package app.security;

import android.content.Context;

import device.DeviceInfo;

public class SecurityConfig {
    public static final String securityUrl = "https://security.provider.example/";

    public static String getSecurityUrl(Context context) {
        return context != null ? DeviceInfo.getSecurityUrlFor(context) : DeviceInfo.getDefaultSecurityUrl();
    }
}

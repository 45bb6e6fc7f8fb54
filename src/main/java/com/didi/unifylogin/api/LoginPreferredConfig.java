package com.didi.unifylogin.api;

/**
 * The login module's settings, as the app configures them through {@link ILoginConfigApi}.
 */
public class LoginPreferredConfig {
    private static volatile String defaultCountryCode;

    public static String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public static void setDefaultCountryCode(String countryCode) {
        defaultCountryCode = countryCode;
    }
}

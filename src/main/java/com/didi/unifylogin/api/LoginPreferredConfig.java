/*
 * Holds the login module's settings as process-wide static fields that the app writes through the
 * setters and other code reads back. Every field is volatile, so a value written on one thread is
 * seen by reads on any other thread. No field gets a start value, so until a setter runs, strings,
 * lists and the adapter are null, flags are false and numbers are 0.
 */
package com.didi.unifylogin.api;

import java.util.List;

/**
 * The login module's settings, as the app configures them through {@link ILoginConfigApi}.
 */
public class LoginPreferredConfig {
    /**
     * The one field with a getter here; CountryManager.getCountryCode passes it on unchanged.
     */
    private static volatile String defaultCountryCode;
    private static volatile LoginTextAdapter textAdapter;
    private static volatile List<String> supportedCountries;
    private static volatile List<ILoginConfigApi.Law> lawList;
    private static volatile boolean oneLoginEnabled;
    private static volatile boolean thirdPartyLoginEnabled;
    private static volatile boolean smsLoginEnabled;
    private static volatile boolean phoneLoginEnabled;
    private static volatile boolean privacyEnabled;
    private static volatile boolean emailLoginEnabled;
    private static volatile boolean passwordLoginEnabled;
    private static volatile boolean cancelAccEnabled;
    private static volatile boolean loginOutEnabled;
    private static volatile boolean autoFillEnabled;
    private static volatile boolean loadingEnabled;
    private static volatile boolean loginCodeEnabled;
    private static volatile boolean guideEnabled;
    private static volatile int loginStyleRes;
    private static volatile int loginMode;
    private static volatile String loginAppId;
    private static volatile String lawText;
    private static volatile int lawTextColor;

    public static String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    /**
     * Passing null puts back the unset state, which getDefaultCountryCode and
     * CountryManager.getCountryCode then return.
     */
    public static void setDefaultCountryCode(String countryCode) {
        defaultCountryCode = countryCode;
    }

    public static void setTextAdapter(LoginTextAdapter adapter) {
        textAdapter = adapter;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes the caller makes to that
     * list show here.
     */
    public static void setSupportedCountries(List<String> countries) {
        supportedCountries = countries;
    }

    /**
     * Stores the list reference as given; passing null clears it.
     */
    public static void setLawList(List<ILoginConfigApi.Law> laws) {
        lawList = laws;
    }

    public static void setOneLoginEnabled(boolean enabled) {
        oneLoginEnabled = enabled;
    }

    public static void setThirdPartyLoginEnabled(boolean enabled) {
        thirdPartyLoginEnabled = enabled;
    }

    public static void setSmsLoginEnabled(boolean enabled) {
        smsLoginEnabled = enabled;
    }

    public static void setPhoneLoginEnabled(boolean enabled) {
        phoneLoginEnabled = enabled;
    }

    public static void setPrivacyEnabled(boolean enabled) {
        privacyEnabled = enabled;
    }

    public static void setEmailLoginEnabled(boolean enabled) {
        emailLoginEnabled = enabled;
    }

    public static void setPasswordLoginEnabled(boolean enabled) {
        passwordLoginEnabled = enabled;
    }

    public static void setCancelAccEnabled(boolean enabled) {
        cancelAccEnabled = enabled;
    }

    public static void setLoginOutEnabled(boolean enabled) {
        loginOutEnabled = enabled;
    }

    public static void setAutoFillEnabled(boolean enabled) {
        autoFillEnabled = enabled;
    }

    public static void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    public static void setLoginCodeEnabled(boolean enabled) {
        loginCodeEnabled = enabled;
    }

    public static void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
    }

    /**
     * The value is kept as given; nothing here checks that it names a real resource.
     */
    public static void setLoginStyleRes(int themeRes) {
        loginStyleRes = themeRes;
    }

    public static void setLoginMode(int mode) {
        loginMode = mode;
    }

    public static void setLoginAppId(String appId) {
        loginAppId = appId;
    }

    /**
     * The only writer of lawText and lawTextColor: one call sets the text and then its color.
     */
    public static void setLawTextColor(String text, int color) {
        lawText = text;
        lawTextColor = color;
    }
}

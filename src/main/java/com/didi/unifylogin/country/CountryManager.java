package com.didi.unifylogin.country;

import com.didi.unifylogin.api.LoginPreferredConfig;

import java.util.Locale;

/**
 * The country of the signed-in phone number: the calling code set as the login default and the
 * device's region.
 */
public class CountryManager {
    private static final CountryManager INSTANCE = new CountryManager();

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public String getCountryCode() {
        return LoginPreferredConfig.getDefaultCountryCode();
    }

    public String getCountryIsoCode() {
        return Locale.getDefault().getCountry();
    }
}

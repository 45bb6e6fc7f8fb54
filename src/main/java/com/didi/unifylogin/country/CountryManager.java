/*
 * One shared instance answers country questions by reading other sources: LoginPreferredConfig for
 * the calling code and the JVM default locale for the region.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The country of the signed-in phone number: the calling code set as the login default and the
 * device's region; the countries of the sign-in server's list (none until a list is kept).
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
        // Can be an empty string when the default locale carries no region.
        return Locale.getDefault().getCountry();
    }

    private final List<CountryListResponse.CountryRule> countryRules = new ArrayList<>();

    /**
     * Returns the live list, not a copy; this class never adds to it.
     */
    public List<CountryListResponse.CountryRule> getCountryRules() {
        return countryRules;
    }
}

/*
 * One lettered section of a country list, holding the section letter and the country rules that
 * share it, as built by CountrySortManager.groupCountries.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CountrySectionData {

    public String letter;

    /**
     * Starts as an empty list, so callers can add rules without a null check.
     */
    public List<CountryListResponse.CountryRule> countryRules = new ArrayList<>();

    @Override
    public String toString() {
        return "CountrySectionData{" +
                "countryRules=" + countryRules +
                ", letter=" + letter +
                '}';
    }
}

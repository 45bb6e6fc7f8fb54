/*
 * Builds lettered country sections, optionally narrowed by a keyword. groupCountries reads the
 * language from the globalization listener, and filterCountries takes rules from CountryManager.
 * filterCountries fills in any missing section letter and keeps named rules whose name contains
 * the keyword. The kept rules are sorted by letter and split into runs that share a letter.
 */
package com.didi.unifylogin.country;

import android.text.TextUtils;

import com.didi.sdk.util.StringUtils2;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CountrySortManager {
    public static final String CHINESE_LANGUAGE_CODE = "zh-CN";

    // 取名称首字母, 中文环境下取拼音首字母
    public static  String getSectionLetter(String name, String language){
        // A null or empty name yields null; any other name yields a one-character string.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (CHINESE_LANGUAGE_CODE.equals(language)) {
            // In zh-CN the first character is converted to Hanyu Pinyin and the first letter of
            // its first reading is used, so a name starting with 中 ("zhong1") gives "z".
            // Characters with no pinyin give a null array and fall through to the plain first
            // character.
            String pinyinArray[] = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
            if (pinyinArray != null && pinyinArray.length > 0) {
                return pinyinArray[0].substring(0, 1);
            }
        }
        return name.substring(0, 1);
    }

    public static List<CountrySectionData> groupCountries(String keyword){

        // Without a globalization listener the language stays null, so letters always come from
        // the name's first character.
        String language = null;
        if (ListenerManager.getGlobalizationListener() != null) {
            language = ListenerManager.getGlobalizationListener().getLanguage();
        }


        List<CountrySectionData> countrySections = new ArrayList<>();

        List<CountryListResponse.CountryRule> countries = filterCountries(keyword, language);
        if (countries != null && countries.size() > 0) {

            // Collections.sort is stable, so rules sharing a letter keep the order they had in
            // CountryManager. The zero result guards rules lacking a letter.
            Collections.sort(countries, new Comparator<CountryListResponse.CountryRule>() {
                @Override
                public int compare(CountryListResponse.CountryRule object1, CountryListResponse.CountryRule object2) {
                    if (!StringUtils2.isEmpty(object1.letter) && !StringUtils2.isEmpty(object2.letter)) {
                        return object1.letter.compareTo(object2.letter);
                    } else {
                        return 0;
                    }
                }
            });

            // The starting section has a null letter and is never added, so the first lettered
            // country always opens a new section. Letters A, A, B give sections A with two rules
            // and B with one.
            CountrySectionData countrySection = new CountrySectionData();
            for(CountryListResponse.CountryRule country : countries) {
                if (!TextUtils.isEmpty(country.letter)) {
                    if(!country.letter.equals(countrySection.letter)) {
                        countrySection = new CountrySectionData();
                        countrySection.letter = country.letter;
                        countrySections.add(countrySection);
                    }
                    countrySection.countryRules.add(country);
                }
            }
        }

        return countrySections;

    }

    public static List<CountryListResponse.CountryRule> filterCountries(String keyword, String language) {
        List<CountryListResponse.CountryRule> rules = CountryManager.getInstance().getCountryRules();
        List<CountryListResponse.CountryRule> filterRules = new ArrayList<>();
        // With no rules available this returns null, not an empty list; groupCountries checks for
        // that.
        if (rules == null) {
            return rules;
        }

        for (CountryListResponse.CountryRule rule : rules) {

            // The derived letter is stored on the rule before the name check, so even rules
            // skipped below get a letter assigned.
            if (TextUtils.isEmpty(rule.letter)) {
                rule.letter = getSectionLetter(rule.name, language);
            }

            if (TextUtils.isEmpty(rule.name)) {
                continue;
            }

            if (TextUtils.isEmpty(keyword)) {
                filterRules.add(rule);
                continue;
            }

            // Case-insensitive substring match on the name: the keyword is trimmed but the name is
            // not, so " chi" matches "China".
            if (rule.name.toUpperCase().contains(keyword.toUpperCase().trim())) {
                filterRules.add(rule);
            }
        }
        return filterRules;
    }
}

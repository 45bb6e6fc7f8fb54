// Stand-in for the POI service SDK's city: id, names, centre and list group.
package com.sdk.poibase.model.city;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * A city of the city list.
 */
public class RpcCity implements Serializable {
    public int cityId;
    public String name;
    /** Pinyin or Latin spelling of the name, used for search. */
    public String spell;
    public double lat;
    public double lng;
    public String coordinate_type;
    public String country_name;
    public String extra_city_name;
    public String extra_country_name;
    /** The index group the city is listed under, e.g. "B". */
    public String group;
    /** 1 for a city abroad. */
    public int is_foreign;

    public boolean isDomestic() {
        return is_foreign == 0;
    }

    public boolean hasExtraCityName() {
        return !TextUtils.isEmpty(extra_city_name);
    }

    /**
     * True when the name, spelling or extra names contain the keyword, ignoring case.
     */
    public boolean matches(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        return contains(name, key) || contains(spell, key) || contains(extra_city_name, key);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    @Override
    public String toString() {
        return "RpcCity{" + cityId + ", " + name + "}";
    }
}

// Stand-in for the POI service SDK's city list: versioned groups of cities.
package com.sdk.poibase.model.city;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The city list as the POI service sends it: groups (hot cities, then by initial letter), each
 * with its cities.
 */
public class RpcCities implements Serializable {

    /** List filter: every city. */
    public static final int FILTER_ALL = 0;
    /** List filter: cities at home only. */
    public static final int FILTER_DOMESTIC = 1;
    /** List filter: cities abroad only. */
    public static final int FILTER_FOREIGN = 2;

    public int version;
    public ArrayList<Group> groups;

    public static class Group implements Serializable {
        public String name;
        /** True for a group of cities abroad. */
        public boolean international;
        /** True for the group built from the current location. */
        public boolean location;
        public ArrayList<RpcCity> cities;
    }

    /**
     * All cities, each marked with the name of its group, in list order.
     */
    public ArrayList<RpcCity> getAllCities(Context context) {
        return collect(FILTER_ALL, false, false);
    }

    /**
     * The cities of the given filter ({@link #FILTER_ALL}, {@link #FILTER_DOMESTIC},
     * {@link #FILTER_FOREIGN}); with needUseSearchType only real city groups are used (the
     * location group is left out); with needUseDefAway the groups abroad are left out.
     */
    public ArrayList<RpcCity> getFilteredCities(Context context, int filterType, boolean needUseSearchType,
                                                boolean needUseDefAway) {
        return collect(filterType, needUseDefAway, needUseSearchType);
    }

    /**
     * The list for a city picker: the given filter, without groups abroad when asked, and
     * without the current-location group when it is disabled.
     */
    public ArrayList<RpcCity> buildCityList(Context context, int cityOperation, boolean hideInternationalGroup,
                                            boolean disableAutoLocPosition) {
        return collect(cityOperation, hideInternationalGroup, disableAutoLocPosition);
    }

    private ArrayList<RpcCity> collect(int filterType, boolean hideInternational, boolean hideLocation) {
        ArrayList<RpcCity> result = new ArrayList<>();
        if (groups == null) {
            return result;
        }
        for (Group group : groups) {
            if (group == null || group.cities == null) {
                continue;
            }
            if ((hideInternational && group.international) || (hideLocation && group.location)) {
                continue;
            }
            for (RpcCity city : group.cities) {
                if (city == null) {
                    continue;
                }
                if ((filterType == FILTER_DOMESTIC && !city.isDomestic())
                        || (filterType == FILTER_FOREIGN && city.isDomestic())) {
                    continue;
                }
                city.group = group.name;
                result.add(city);
            }
        }
        return result;
    }
}

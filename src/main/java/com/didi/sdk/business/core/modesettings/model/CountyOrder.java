/*
 * A read-only model whose fields are private with getters but no setters, so nothing in this code
 * fills them; they are set only when the object is deserialized. The region entry and the switch
 * list are independent and either may be null.
 */
package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;
import java.util.List;

/**
 * The county-order group of the listen-mode settings: its switches and the county region entry.
 */
public class CountyOrder implements Serializable {
    private CountySettingItems settingItems;
    private CountyRegion region;

    public CountySettingItems getSettingItems() {
        return settingItems;
    }

    public CountyRegion getRegion() {
        return region;
    }

    public static class CountySettingItems implements Serializable {
        private List<Switch> items;

        public List<Switch> getItems() {
            return items;
        }
    }

    /** The entry to the county region settings; shown while folded. */
    public static class CountyRegion implements Serializable {
        /**
         * folded is an int flag, and only exactly 1 counts as folded, so 0, 2 or an absent value
         * all read as not folded.
         */
        private int folded;
        private CountyInfo countyInfo;

        public boolean isFolded() {
            return folded == 1;
        }

        /**
         * countyInfo(), title() and link() return the held values directly, without the get prefix
         * the other getters use.
         */
        public CountyInfo countyInfo() {
            return countyInfo;
        }
    }

    public static class CountyInfo implements Serializable {
        private String title;
        private String link;

        public String title() {
            return title;
        }

        public String link() {
            return link;
        }
    }
}

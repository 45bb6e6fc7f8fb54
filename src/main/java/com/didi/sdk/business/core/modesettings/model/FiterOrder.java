/*
 * Settings here use FilterSettingItems, which adds trafficControl beside the buttonList inherited
 * from SettingItems. TrafficControl itself declares no fields.
 */
package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;

/**
 * The order-filter group of the listen-mode settings: its title, switches and traffic-control
 * item.
 */
public class FiterOrder implements Serializable {
    public String title;
    public FilterSettingItems settingItems;

    public static class FilterSettingItems extends SettingItems {
        public TrafficControl trafficControl;
    }

    /** Avoiding roads with traffic restrictions for the driver's plate. */
    public static class TrafficControl implements Serializable {
    }
}

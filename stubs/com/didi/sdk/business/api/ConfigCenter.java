// Stand-in for the business SDK's config center: the current city and position from ConfigCenter2.
package com.didi.sdk.business.api;

public class ConfigCenter {
    public static final ConfigCenter instance = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return instance;
    }

    public static ConfigCenter instance() {
        return instance;
    }

    public String getCityId() {
        return ConfigCenter2.getInstance().getCityId();
    }

    public double getLat() {
        return ConfigCenter2.getInstance().getLat();
    }

    public double getLng() {
        return ConfigCenter2.getInstance().getLng();
    }
}

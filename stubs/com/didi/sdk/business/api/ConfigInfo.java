// Stand-in for the business SDK's host configuration entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class ConfigInfo {
    private static final ConfigInfo INSTANCE = new ConfigInfo();

    public static ConfigInfo getInstance() {
        return INSTANCE;
    }
}

// Stand-in for the map-settings SDK's host switch: which of its two server hosts the SDK's requests use (the default until switched).
package com.didi.map.setting.sdk;

public final class SettingHostSwitch {

    private static volatile boolean alternate;

    private SettingHostSwitch() {
    }

    public static void useDefaultHost() {
        alternate = false;
    }

    public static void useAlternateHost() {
        alternate = true;
    }
}

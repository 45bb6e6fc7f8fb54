// Stand-in for the navigation SDK's driver configuration: plain settable switches with the SDK's defaults.
package com.didi.nav.sdk.driver.utils;

public class DriverConfig {
    private static final DriverConfig INSTANCE = new DriverConfig();
    public boolean navPathDialogEnabled = true;

    public static DriverConfig getInstance() {
        return INSTANCE;
    }

    public boolean isNavPathDialogEnabled() {
        return navPathDialogEnabled;
    }
}

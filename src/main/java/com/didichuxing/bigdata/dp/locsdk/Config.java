/*
 * Static volatile settings, read and written from any thread without locks. Each field changes on
 * its own, so no two of them are ever updated together.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * Process-wide settings of the location SDK.
 */
public class Config {

    public enum LocateMode {
        HIGH_ACCURATE,
        SAVE_GPS_POWER
    }

    public enum LocatePermissonStrategy {
        LOCATE_INGORE_PERMISSION,
        LOCATE_IF_APP_PERMISSON_ALLOWED,
        LOCATE_IF_SYSTEM_PERMISSON_ALLOWED,
        LOCATE_IF_ALL_PERMISSION_ALLOWED
    }

    /**
     * Starts at LOCATE_IF_ALL_PERMISSION_ALLOWED and is public, so any code may replace it
     * directly.
     */
    public static volatile LocatePermissonStrategy locatePermissionStrategy = LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    /** The navigation listener registered through startNavLocate, if any. */
    public static volatile DIDILocationListener navLocListener;
    /** Navigation settings handed over by the navigation module, if any. */
    public static volatile Object navConfig;

    /**
     * Defaults are HIGH_ACCURATE and no fused provider. Only the setters below change them.
     */
    private static volatile LocateMode locateMode = LocateMode.HIGH_ACCURATE;
    private static volatile boolean useFlp = false;
    /**
     * Private with no writer in this class, so isStatEnabled always returns true and
     * isLocationForbidden always returns false.
     */
    private static volatile boolean statEnabled = true;
    private static volatile boolean locationForbidden = false;

    public static LocateMode getLocateMode() {
        return locateMode;
    }

    public static void setLocateMode(LocateMode mode) {
        locateMode = mode;
    }

    public static boolean isUseFlp() {
        return useFlp;
    }

    public static void setUseFlp(boolean use) {
        useFlp = use;
    }

    public static boolean isStatEnabled() {
        return statEnabled;
    }

    public static boolean isLocationForbidden() {
        return locationForbidden;
    }
}

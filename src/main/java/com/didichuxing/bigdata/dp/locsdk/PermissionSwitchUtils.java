/*
 * Reads locating conditions from Android's system services: the switch state from whether the GPS
 * and network providers are enabled, permission from the fine or coarse location grant, and the
 * mode from secure settings. One shared instance carries an enabled flag that setEnabled and reset
 * toggle and that only hasSystemPermission reads.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the app's location permission and the system's location switches.
 */
public class PermissionSwitchUtils {

    /** The system location switch, as far as the providers show it. */
    public enum SwitchState {
        /**
         * getNaviStopInfo returns the ordinal, so this order is its number scale; reordering the
         * constants changes the numbers callers get.
         */
        LOCATION_SWITCH_CLOSE,
        LOCATION_SWITCH_GPS_ONLY,
        LOCATION_SWITCH_NETWORK_ONLY,
        WIFI_SCAN_DISABLED,
        NORMAL_LOC_SWITCH
    }

    private static final PermissionSwitchUtils INSTANCE = new PermissionSwitchUtils();
    private volatile boolean enabled = true;

    public static PermissionSwitchUtils getInstance() {
        return INSTANCE;
    }

    public static SwitchState getSwitchState(Context context) {
        // A missing LocationManager counts as both providers off, giving LOCATION_SWITCH_CLOSE.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            return SwitchState.LOCATION_SWITCH_CLOSE;
        }
        // Reached with at least one provider on: network off means GPS only, GPS off means network
        // only, both on means normal.
        if (!network) {
            return SwitchState.LOCATION_SWITCH_GPS_ONLY;
        }
        if (!gps) {
            return SwitchState.LOCATION_SWITCH_NETWORK_ONLY;
        }
        return SwitchState.NORMAL_LOC_SWITCH;
    }

    public boolean isLocationSwitchOff(Context context) {
        return getSwitchState(context) == SwitchState.LOCATION_SWITCH_CLOSE;
    }

    public boolean isSwitchOn(Context context) {
        return !isLocationSwitchOff(context);
    }

    /** Whether the app holds a location permission. */
    public boolean hasAppPermission(Context context) {
        // Either grant is enough, so coarse-only apps count as permitted.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the system blocks locating (its location switch is off); false while the check is disabled. */
    public boolean hasSystemPermission(Context context) {
        return enabled && isLocationSwitchOff(context);
    }

    /** The system's location mode setting (Settings.Secure.LOCATION_MODE). */
    public int getSwitchMode(Context context) {
        // A missing setting reads as LOCATION_MODE_OFF.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    }

    /** The switch state as a level for the fused provider: 0 closed up to 4 normal. */
    public int getNaviStopInfo(Context context) {
        return getSwitchState(context).ordinal();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Restores the default, so hasSystemPermission checks the switch again.
     */
    public void reset() {
        enabled = true;
    }
}

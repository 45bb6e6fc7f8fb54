/*
 * Reads the device location mode from secure settings and checks location permissions, with small
 * yes/no helpers built on those two reads. checkPermission backs every permission check and
 * getLocationMode backs isLocationOff. Both turn failures into a fixed fallback value instead of
 * throwing.
 */
package app.vdr.sensor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import deviceinfo.DeviceInfo;

public class LocationPermissionUtils {

    /**
     * These constants equal the raw values of the location_mode setting, so getLocationMode maps 0
     * through 3 onto themselves.
     */
    public static final int MODE_OFF = 0;
    public static final int MODE_SENSORS_ONLY = 1;
    public static final int MODE_BATTERY_SAVING = 2;
    public static final int MODE_HIGH_ACCURACY = 3;

    public static boolean needsBackgroundLocationPermission(Context context) {
        if (context == null) {
            return false;
        }

        if (canUseLocation(context)) {
            return false;
        }

        // The || chain short-circuits. On SDK P or lower, when the codename is not "Q", the result
        // is true without reading the background permission. Otherwise that permission check
        // decides, and after it DeviceInfo.isBackgroundFor.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !"Q".equals(Build.VERSION.CODENAME)
                || checkPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_DENIED
                || !DeviceInfo.isBackgroundFor(context);
    }

    public static int getLocationMode(Context ctx) {
        // -1 remains when reading the setting throws, for example when the key is absent. Any
        // value outside 0 to 3 is passed through unchanged.
        int mode = -1;

        try {
            int value = Settings.Secure.getInt(ctx.getContentResolver(), "location_mode");
            switch (value) {
                case 0:
                    mode = MODE_OFF;
                    break;
                case 1:
                    mode = MODE_SENSORS_ONLY;
                    break;
                case 2:
                    mode = MODE_BATTERY_SAVING;
                    break;
                case 3:
                    mode = MODE_HIGH_ACCURACY;
                    break;
                default:
                    mode = value;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mode;
    }

    public static boolean isLocationOff(Context context) {
        return getLocationMode(context) == MODE_OFF;
    }

    public static boolean canUseLocation(Context ctx) {
        return !hasLocationPermission(ctx) || isLocationOff(ctx);
    }

    public static boolean hasLocationPermission(Context context) {
        // Either the fine or the coarse permission is enough to count as granted.
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static int checkPermission(Context ctx, String permission) {
        try {
            return ContextCompat.checkSelfPermission(ctx, permission);
        } catch (Exception e) {
            // Any exception counts as denied, so callers get a plain result instead of a throw.
            return PackageManager.PERMISSION_DENIED;
        }
    }
}

/*
 * Static device helpers: the CPU core count and app version come from DeviceInfo, and screen
 * brightness is set on one activity's window.
 */
package dz;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.deviceinfo.DeviceInfo;

public class DeviceHelper {

    public static String deviceName;
    public static int deviceCode;

    public static int getCpuCores(Context context) {
        return DeviceInfo.getCpuCoreCount(context);
    }

    public static String getAppVersion(Context context) {
        return DeviceInfo.getAppVersion(context);
    }

    /**
     * -1 restores system brightness; other values use a 0–255 scale, with values of 0 or below
     * raised to 1, so 128 becomes about 0.502.
     */
    public static void setScreenBrightness(@NonNull Activity activity, int value) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (value == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (value <= 0) {
                value = 1;
            }
            lp.screenBrightness = (float)value / 255f;
        }
        window.setAttributes(lp);
    }
}

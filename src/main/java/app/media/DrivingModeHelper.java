/*
 * Checks car mode through the system UiModeManager, and formats a recognised query for display.
 */
package app.media;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.peltelin.driver.app.MineTorApplication;

/**
 * Driving mode: the device is in car mode (docked or connected to the car), where voice use is
 * checked more strictly.
 */
public class DrivingModeHelper {

    public static boolean isDrivingMode() {
        UiModeManager manager = (UiModeManager) MineTorApplication.getInstance().getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not being in car mode.
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    /**
     * The recognised query as it is shown to the driver: trimmed and in quotation marks.
     */
    public static String formatQuery(String query) {
        if (query == null || query.trim().isEmpty()) {
            // Null or blank queries give an empty string, not empty quotes.
            return "";
        }
        // E.g. "  去机场 " becomes “去机场” with curly double quotes.
        return "\u201c" + query.trim() + "\u201d";
    }
}

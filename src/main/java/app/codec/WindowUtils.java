/*
 * Adjusts a window's status bar icon shade, status bar colour and brightness override. Each method
 * does nothing for a null window and changes only the window it is given.
 */
package app.codec;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look and screen brightness of a window.
 */
public class WindowUtils {

    /** Status bar mode with light icons, for dark pages. */
    public static final int STATUS_BAR_LIGHT_ICONS = 0;
    /** Status bar mode with dark icons, for light pages. */
    public static final int STATUS_BAR_DARK_ICONS = 1;

    public static void setStatusBarMode(Window window, int mode) {
        // The light status bar flag exists from API 23 (M); on older systems the icons are left as
        // they are.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        // The current flags are read and only one bit is changed, so other system UI flags on the
        // decor stay set. Any mode other than STATUS_BAR_DARK_ICONS clears that bit.
        int flags = decor.getSystemUiVisibility();
        if (mode == STATUS_BAR_DARK_ICONS) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        // The colour shows only while the window draws the bar backgrounds and is not translucent,
        // so both flags are put in that state before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Brightness from 0 (darkest) to 255 (brightest) for this window; a negative level gives the
     * control back to the system setting.
     */
    public static void setScreenBrightness(Window window, int level) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, 128 gives 128 / 255 ≈ 0.50 and 300 is capped to 1.0.
        params.screenBrightness = level < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(level, 255) / 255f;
        // The attributes object is a copy until it is set back, so the change takes effect only
        // here.
        window.setAttributes(params);
    }
}

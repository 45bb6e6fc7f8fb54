/*
 * Switches a window's status bar between a transparent, edge-to-edge style and an opaque white
 * style. Both resetStatusBar and setTransparentStatusBar end in setSystemUiFlags, which picks
 * light or dark status bar icons. applyStatusBarStyle and applyStatusBarStyleDefault only forward
 * to the transparent path.
 */
package app.ui2;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {

    public static void resetStatusBar(Window window) {
        if(window == null) {
            return;
        }
        window.setStatusBarColor(Color.WHITE);
        View decorView = window.getDecorView();
        // Clearing these flags stops content being laid out under the status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        // Passing false sets the light-status-bar flag, giving dark icons that stay readable on
        // the white bar.
        setSystemUiFlags(decorView, false, false);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Window window, boolean isTransparentLightColor) {
        if(window == null) {
            return;
        }
        // The translucent flag overrides setStatusBarColor, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is needed for the color set below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // This replaces the whole visibility value, so any flag set earlier, including the
        // light-status-bar flag, is dropped until setSystemUiFlags sets it again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        window.setStatusBarColor(Color.TRANSPARENT);

        setSystemUiFlags(window.getDecorView(), isTransparentLightColor, true);
    }

    public static void applyStatusBarStyleDefault(Window window) {
        applyStatusBarStyle(window, false);
    }

    public static void applyStatusBarStyle(Window window, boolean isTransparentLightColor) {
        StatusBarUtil.setTransparentStatusBar(window, isTransparentLightColor);
    }

    public static void setSystemUiFlags(View view, boolean isTransparentLightColor,
            boolean isTransparent) {
        if(view == null) {
            return;
        }
        int flags = view.getSystemUiVisibility();
        if(isTransparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        // True clears the light-status-bar flag, giving light icons. False sets it, giving dark
        // icons.
        if(isTransparentLightColor) {
            flags = flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        view.setSystemUiVisibility(flags);
    }
}

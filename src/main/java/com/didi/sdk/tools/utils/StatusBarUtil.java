/*
 * Sets up a transparent status bar that the page draws beneath, and hands height questions to
 * statusbar.StatusBarUtil, named in full because it shares this class's simple name.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for the pages: an immersive (transparent, drawn-under) status bar and its
 * height.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Lets the page draw under a transparent status bar. */
    public static void applyImmersive(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below, and the system-bar-backgrounds
        // flag is what lets the window paint the bar at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Existing visibility flags are kept by OR-ing; layout-fullscreen puts content under the
        // bar and layout-stable keeps insets steady as bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The status bar height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        return statusbar.StatusBarUtil.getStatusBarHeight(context);
    }
}

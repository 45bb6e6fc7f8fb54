/*
 * Switches an activity between a transparent edge-to-edge status bar and a white one, choosing
 * light or dark icons, and looks up the system status bar height. setDefaultTranslucentStatusBar
 * and setTranslucentStatusBar funnel into applyTranslucentStatusBar, and both it and
 * clearTranslucentStatusBar finish by adjusting decor view flags through setSystemUiFlags.
 * statusBarHeight is shared static state filled on the first successful lookup.
 */
package com.sdk.address.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {
    // Cached status bar height in pixels; 0 until resolved.
    public static int statusBarHeight;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyTranslucentStatusBar(Activity activity, boolean z) {
        Window window = activity.getWindow();
        if (window != null) {
            // 67108864 is FLAG_TRANSLUCENT_STATUS and Integer.MIN_VALUE is
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; the first must be cleared and the second set for
            // setStatusBarColor to take effect.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            // 5120 is LAYOUT_FULLSCREEN (1024) plus IMMERSIVE_STICKY (4096) and replaces all
            // existing flags before setSystemUiFlags reads them back.
            window.getDecorView().setSystemUiVisibility(5120);
            window.setStatusBarColor(0);
            setSystemUiFlags(window.getDecorView(), z, true);
        }
    }

    public static void clearTranslucentStatusBar(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // -1 is opaque white, and passing false sets the light status bar flag so the
                // icons turn dark.
                window.setStatusBarColor(-1);
                setSystemUiFlags(window.getDecorView(), false, false);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform lacks this dimen the cache stays 0 and every later call repeats the
        // lookup.
        if (identifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        }
        return statusBarHeight;
    }

    public static void setDefaultTranslucentStatusBar(Activity activity) {
        setTranslucentStatusBar(activity, false);
    }

    public static void setTranslucentStatusBar(Activity activity, boolean z) {
        if (activity != null) {
            applyTranslucentStatusBar(activity, z);
        }
    }

    // z toggles the light status bar flag off (true) or on (false); z2 adds the fullscreen layout flag.
    public static void setSystemUiFlags(View view, boolean z, boolean z2) {
        if (view != null) {
            int systemUiVisibility = view.getSystemUiVisibility();
            if (z2) {
                systemUiVisibility |= 1024;
            }
            // -8193 is the complement of 8192, the LIGHT_STATUS_BAR bit; e.g. starting from 5120
            // with z false and z2 true, the result is 5120 | 8192 = 13312.
            view.setSystemUiVisibility(z ? systemUiVisibility & -8193 : systemUiVisibility | 8192);
        }
    }
}

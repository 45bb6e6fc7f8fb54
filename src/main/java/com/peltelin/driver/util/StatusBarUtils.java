/*
 * Makes the status bar transparent with light or dark text and icons, and provides the status bar
 * height for placeholder views. makeStatusBarTransparent sets the window flags and colour, then
 * calls setDecorViewTextColor, which flips the light-status-bar flag on the decor view. The other
 * public setters are shortcuts to these two. The bar height is read once from the platform
 * dimension and cached in a static field.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.app.MineTorApplication;

/**
 * 此类可以让APP status bar可以进行切换
 */
public final class StatusBarUtils {

    /**
     * Holds 0 until getStatusBarHeight finds the platform dimension. If the dimension is not
     * found, it stays 0 and is looked up again on later calls.
     */
    public static int statusBarHeight;

    /**
     * 此方法用来对DecorView的状态栏进行设置
     *
     * @param decorView   需要修改的DecorView对象
     * @param isTextLight false的时候设置黑色，ture的时候设置白色字体
     */
    public static void setDecorViewTextColor(View decorView, boolean isTextLight) {
        if (null == decorView) {
            return;
        }
        // Starts from the current flags and changes only the needed bits, so other UI flags
        // already set survive. Light text clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and dark text
        // sets it; both keep the layout drawing under the bar.
        int vis = decorView.getSystemUiVisibility();
        if (isTextLight) {
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(vis);
    }

    /**
     * 设置状态栏为透明,设置状态栏文字为深色
     */
    public static void makeStatusBarTransparentDefault(Activity activity) {
        makeStatusBarTransparent(activity, false);
    }

    /**
     * 默认设置状态栏为透明，传入的为false 状态栏为深色字体，true为浅色字体
     */
    public static void setStatusBarTextColor(Activity activity, boolean isTextLight) {
        makeStatusBarTransparent(activity, isTextLight);
    }

    /**
     * 默认设置状态栏为透明，状态栏字体为浅色
     */
    public static void setStatusBarTextLight(Activity activity) {
        setStatusBarTextColor(activity, true);
    }

    /**
     * 设置状态栏为透明，根据isTextLight状态，设置字体颜色
     *
     * @param isTextLight false为暗色字体 true为浅色字体
     */
    public static void makeStatusBarTransparent(Activity activity, boolean isTextLight) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect, and
        // FLAG_TRANSLUCENT_STATUS is cleared because it would override that colour.
        Window window = activity.getWindow();
        if (null == window) {
            return;
        }
        // Clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(vis |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 默认是状态栏颜色透明的
        window.setStatusBarColor(Color.TRANSPARENT);
        setDecorViewTextColor(window.getDecorView(), isTextLight);

    }

    public static void fitPlaceholderHeight(View placeHolderView) {
        // placeHolderView must already have layout params. Its height is set in pixels, taken from
        // the application's resources rather than the view's context.
        placeHolderView.getLayoutParams().height = getStatusBarHeight(MineTorApplication.getInstance());
        placeHolderView.setVisibility(View.VISIBLE);
    }


    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        if (statusBarHeight <= 0) {
            // Looks up the platform's own dimension by name, so the height is whatever the system
            // defines for the device.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * 注意函数调用会校验页面状态，页面销毁和正在销毁会直接返回.
     *
     * @param activity    调用的页面，正在销毁或者已经销毁的不做任何操作
     * @param isTextLight 值为false时，状态栏的字体为深色，反之为浅色
     */
    public static void setStatusBarTextColorSafe(Activity activity, boolean isTextLight) {
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }
        // Unlike setStatusBarTextColor, only the text colour flag changes here; the window flags
        // and the bar colour are left as they are.
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        setDecorViewTextColor(decorView, isTextLight);
    }
}

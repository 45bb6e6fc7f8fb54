/*
 * Sets up the status bar of an activity's window. It can make the bar transparent with content
 * drawn behind it and light or dark icons, or make it white with dark icons. It also reports the
 * status bar height in pixels. Both setTranslucentStatusBar and setStatusBarLightMode finish in
 * setSystemUiFlags, which edits the decor view's existing flags rather than replacing them.
 * isStatusBarSupported always returns true, so its checks never skip the work.
 */
package app.screen.cutout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
  /**
   * Cached pixel height. It is read again on every call when the manufacturer is RomUtils.HUAWEI;
   * otherwise it is kept once positive.
   */
  public static int statusBarHeight;

  public static boolean isStatusBarSupported() {
    return true;
  }

  public static void setStatusBarTransparentMode(Activity activity, boolean isInMap) {
    if (activity == null) {
      return;
    }
    if (isStatusBarSupported()) {
      setTranslucentStatusBar(activity, isInMap);
    }
  }

  /**
   * Same as transparent mode with isInMap false, which sets the light-status-bar flag so the icons
   * are dark.
   */
  public static void resetStatusBarTransparentMode(Activity activity) {
    setStatusBarTransparentMode(activity, false);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static void setTranslucentStatusBar(Activity activity, boolean isInMap) {

    if (activity == null) {
      return;
    }
    Window window = activity.getWindow();
    if (window == null) {
      return;
    }

    //清除透明状态栏
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    //由窗口绘制系统栏背景
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    // This replaces all existing flags, so setSystemUiFlags afterwards starts from just these two.
    window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    // A status bar color only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
    // FLAG_TRANSLUCENT_STATUS cleared, which is why both flag calls come first.
    window.setStatusBarColor(Color.TRANSPARENT);

    //设置StatusBar 字体颜色
    setSystemUiFlags(window.getDecorView(), isInMap, true);

  }

  /**
   * isInMap true clears the light-status-bar flag, giving light icons; false sets it, giving dark
   * icons. needsTopPadding can only add LAYOUT_FULLSCREEN, so false leaves the current layout flag
   * as it is.
   */
  public static void setSystemUiFlags(View rootView, boolean isInMap, boolean needsTopPadding) {

    if (rootView == null) {
      return;
    }
    int flags = rootView.getSystemUiVisibility();

    if (needsTopPadding) {
      flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    //改变状态栏字体颜色
    if (isInMap) {
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    } else {
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    rootView.setSystemUiVisibility(flags);
  }

  public static void setStatusBarLightMode(Activity activity) {

    if (activity == null) {
      return;
    }
    if (isStatusBarSupported()) {
      Window window = activity.getWindow();
      if (window == null) {
        return;
      }
      window.setStatusBarColor(Color.WHITE);

      // needsTopPadding false keeps any LAYOUT_FULLSCREEN flag that was set earlier.
      setSystemUiFlags(window.getDecorView(), false, false);
    }
  }

  public static int dpToPx(final Context context, final float dp){
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28.0, so 28 px.
    return (int) (dp * scale + 0.5f);
  }

  public static int getStatusBarHeight(Context context) {
    if(context == null){
      return 0;
    }
    //华为设备每次重新读取
    if (!(statusBarHeight > 0 && !RomUtils.getManufacturer().equals(RomUtils.HUAWEI))) {
      int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resId > 0) {
        statusBarHeight = context.getResources().getDimensionPixelSize(resId);
      }
    }
    return statusBarHeight;
  }

}

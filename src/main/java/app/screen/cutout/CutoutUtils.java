/*
 * Decides whether the device has a display cutout, switches a window into or out of full-screen
 * layout, and reports the cutout's bounding rect. Cutout detection uses the lowercase manufacturer
 * string from RomUtils to pick one VendorCutoutUtils probe. It answers false below API 26 or for
 * any other manufacturer. Entering full screen sets FLAG_FULLSCREEN, sets
 * layoutInDisplayCutoutMode through LayoutParamsHelper on API 28 and above, and then ORs system UI
 * flags onto the decor view; exiting clears both. Static fields cache the cutout rect and the
 * screen size, so the first successful lookup is reused for the rest of the process.
 */
package app.screen.cutout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.peltelin.driver.util.DeviceUtils;

import ui.listener.BooleanCallback;
import ui.listener.BoundsListener;

import java.util.List;

public class CutoutUtils {

  /**
   * Filled only as a side effect of getScreenWidth, and stays 0 until that method has run with a
   * non-null context.
   */
  public static int screenHeight;
  /**
   * Cache shared by getCutoutRect and cacheCutoutRect; null means no rect yet, and a null insets
   * result leaves it null, so the next getCutoutRect call installs a listener again.
   */
  public static Rect cutoutRect;
  public static final String LOG_TAG = "lcyDisplayCutout";
  /**
   * Zero means not measured yet; getScreenWidth treats any positive value as final.
   */
  public static int screenWidth;

  /**
   * Returns true only when the manufacturer's probe says so. With needFlag true, the
   * RomUtils.HUAWEI and RomUtils.XIAOMI probes also try to apply window flags and return whether
   * that worked, so a device with a cutout can still yield false.
   */
  public static boolean hasCutout(final Context context, final Window window, boolean needFlag) {
    if (context == null || window == null) {
      return false;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return false;
    }

    final String manufacturer = RomUtils.getManufacturer();
    // getManufacturer returns an empty string rather than null when Build.MANUFACTURER is empty,
    // and it lowercases the value so it matches these lowercase constants.
    switch (manufacturer) {
      case RomUtils.HUAWEI:
        return VendorCutoutUtils.hasHuaweiCutout(context, window, needFlag);
      case RomUtils.OPPO:
        return VendorCutoutUtils.hasOppoCutout(context);
      case RomUtils.SAMSUNG:
        return VendorCutoutUtils.hasSamsungCutout(context);
      case RomUtils.VIVO:
        return VendorCutoutUtils.hasVivoCutout(context);
      case RomUtils.XIAOMI:
        return VendorCutoutUtils.hasXiaomiCutout(context, window, needFlag);
      default:
        return false;
    }
  }


  /**
   * 进入全面屏模式
   */
  public static void enterFullScreen(final Window window, final boolean isFullScreen) {
    final int sdkInt = Build.VERSION.SDK_INT;
    logInternal("openFullScreenModel Build.VERSION.SDK_INT = " + sdkInt);

    if (window == null || window.getDecorView() == null) {
      return;
    }

    // Hides the status bar at the window level; the decor-view flags applied at the end hide it at
    // the view level too.
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    if (sdkInt >= Build.VERSION_CODES.P) {
      final WindowManager.LayoutParams lp = window.getAttributes();
      // The value 1 matches the platform's short-edges cutout mode, and exitFullScreen writes 0,
      // the default mode; the version guard keeps this field access off pre-P devices.
      LayoutParamsHelper.setLayoutInDisplayCutoutMode(lp, 1);
      // The attributes object must be written back for the new mode to reach the window.
      window.setAttributes(lp);
    }
    // Here isFullScreen only decides whether the navigation bar is hidden as well.
    applyLayoutFlags(window.getDecorView(), isFullScreen);
  }

  /**
   * 退出全面屏模式
   */
  public static void exitFullScreen(final Window window) {
    if (window == null) {
      return;
    }

    final int sdkInt = Build.VERSION.SDK_INT;
    logInternal("exitFullScreenModel Build.VERSION.SDK_INT = " + sdkInt);

    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Writing 0 clears every system UI flag on the decor view, including flags set by other code,
    // not only those from applyLayoutFlags.
    window.getDecorView().setSystemUiVisibility(0);
    if (sdkInt >= Build.VERSION_CODES.P) {
      final WindowManager.LayoutParams lp = window.getAttributes();
      LayoutParamsHelper.setLayoutInDisplayCutoutMode(lp, 0);
      window.setAttributes(lp);
    }
  }

  /**
   * ORs the layout, status-bar hiding and sticky-immersive flags onto the decor view, and adds
   * navigation hiding when isFullScreen is true. Existing flags are kept, so this never clears a
   * flag.
   */
  public static void applyLayoutFlags(final View decorView, boolean isFullScreen) {
    if (decorView == null) {
      return;
    }
    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    if (isFullScreen) {
      flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }
    decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
  }

  public static void logInternal(final String msg) {
    //空实现，不输出日志
  }

  public static void log(final String msg) {
    logInternal(msg);
  }


  /**
   * Stores rect in the shared cache, null included, and returns it unchanged.
   */
  public static Rect cacheCutoutRect(Rect rect) {
    cutoutRect = rect;
    return rect;
  }


  /**
   * A null activity is ignored here; a null window is checked inside enterFullScreen.
   */
  public static void enterFullScreenActivity(Activity activity, boolean isFullScreen) {
    if(activity == null){
      return;
    }
    enterFullScreen(activity.getWindow(), isFullScreen);
  }

  public static void exitFullScreenActivity(Activity activity){
    if(activity != null && activity.getWindow() != null){
      exitFullScreen(activity.getWindow());
    }
  }

  /**
   * Runs the same manufacturer dispatch as hasCutout but reports through callback, synchronously
   * and once. Precondition: activity must be non-null for the RomUtils.HUAWEI and RomUtils.XIAOMI
   * branches, which call getWindow() on it.
   */
  public static void checkCutout(Activity activity, boolean needFlag, BooleanCallback callback) {
    if (callback == null) {
      return;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      callback.onResult(false);
      return;
    }

    final String manufacturer = RomUtils.getManufacturer();
    switch (manufacturer) {
      case RomUtils.HUAWEI:
        callback.onResult(VendorCutoutUtils.hasHuaweiCutout(activity, activity.getWindow(), needFlag));
        break;
      case RomUtils.OPPO:
        callback.onResult(VendorCutoutUtils.hasOppoCutout(activity));
        break;
      case RomUtils.SAMSUNG:
        callback.onResult(VendorCutoutUtils.hasSamsungCutout(activity));
        break;
      case RomUtils.VIVO:
        callback.onResult(VendorCutoutUtils.hasVivoCutout(activity));
        break;
      case RomUtils.XIAOMI:
        callback.onResult(VendorCutoutUtils.hasXiaomiCutout(activity, activity.getWindow(), needFlag));
        break;
      default:
        callback.onResult(false);
    }
  }

  /**
   * 获取刘海区域（top 为 0 的 bounding rect），结果会被缓存；
   * 仅 P 及以上通过 WindowInsets 回调返回
   */
  public static void getCutoutRect(Activity activity, final BoundsListener callback) {

    // A cached rect is answered at once. Otherwise the answer only arrives later from the insets
    // listener, and on pre-P devices callback is never called.
    if (cutoutRect != null) {
      callback.onBoundsChanged(cutoutRect);
      return;
    }
    //使用 contentView, body root view
    View decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    // getRootView climbs from the content view to the top of the view hierarchy, and the listener
    // is installed there.
    final View bodyRoot = decorView.getRootView();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // setOnApplyWindowInsetsListener replaces any listener already on the root view.
      bodyRoot.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
          // insets.getDisplayCutout()有可能为null，需要注意
          DisplayCutout cutout = insets.getDisplayCutout();
          Rect rect = null;
          if (cutout != null) {
            List<Rect> list = cutout.getBoundingRects();
            if (list != null && list.size() > 0) {
              for (Rect boundingRect : list) {
                log(boundingRect.toString());
                // Takes the first rect touching the top edge. Example: with rects whose tops are
                // 300 and 0, the second is chosen; with only the rect at top 300, rect stays null.
                if (boundingRect.top == 0) {
                  rect = boundingRect;
                  break;
                }
              }
            }
          }
          // The cache is written before callback runs, so a getCutoutRect call made from inside
          // the callback already sees the value.
          cacheCutoutRect(rect);
          callback.onBoundsChanged(rect);
          // Passing the insets on to the view's own handling keeps normal inset processing for the
          // hierarchy.
          return v.onApplyWindowInsets(insets);
        }
      });
    }
  }

  public static boolean hasCutoutForActivity(Activity activity) {
    if(activity == null){
      return false;
    }
    // Passes needFlag as true, so on the RomUtils.HUAWEI and RomUtils.XIAOMI paths this check also
    // tries to change the window's flags.
    return hasCutout(activity, activity.getWindow(), true);
  }

  /**
   * 获取屏幕宽度，同时缓存屏幕高度
   */
  public static int getScreenWidth(Context context) {
    // Width and height are measured together and cached on the first call with a non-null context.
    // Later calls return the cached width, even for a null context or after the display size
    // changes.
    int width = screenWidth;
    if (width > 0) {
      return width;
    }
    if (context == null) {
      return 0;
    }
    WindowManager manager = (WindowManager) DeviceUtils.getSystemService(context, "window");
    DisplayMetrics metrics = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    return screenWidth;
  }

}

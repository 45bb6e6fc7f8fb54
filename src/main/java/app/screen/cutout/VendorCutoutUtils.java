/*
 * Holds the manufacturer-specific cutout probes that CutoutUtils dispatches to. Each probe asks a
 * different source: reflective vendor classes, a package-manager feature, global settings with a
 * system property, or a framework string resource. Exceptions mostly become false rather than
 * escaping. Only the RomUtils.SAMSUNG probe caches its answer, in cachedCutoutState; the others
 * query every call. With needFlag true, two probes also change the window through reflective
 * calls, and their result then reports whether that change succeeded.
 */
package app.screen.cutout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import display.cutout.CutoutModelChecker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class VendorCutoutUtils {

  /**
   * 华为刘海屏标识
   */
  public static final int FLAG_HUAWEI_NOTCH = 0x00010000;
  public static final int FLAG_OPPO_CUTOUT = 0x00000008;
  public static final int FLAG_VIVO_CUTOUT = 0x00000100;
  public static final int FLAG_MIUI_NOTCH = 0x00000200;
  public static final int FLAG_FULLSCREEN_CUTOUT = 0x00000400;
  /**
   * Feature id passed to FtFeature.isFeatureSupport by hasVivoCutout.
   */
  public static final int FEATURE_FT_CUTOUT = 0x00000020;
  public static final String LOG_TAG = "lcyUnderPCutout";

  /**
   * 缓存是否有刘海屏：-1 未检测，0 无，1 有
   */
  public static int cachedCutoutState = -1;


  /**
   * The answer rests only on the package manager's system feature; the property read inside the
   * branch only feeds log, which does nothing.
   */
  public static boolean hasOppoCutout(Context context) {
    if (context == null) {
      return false;
    }
    PackageManager pm = context.getPackageManager();
    if (pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
      //如果有这个属性，则是刘海屏
      log("getOppoHasCutout heteromorphism = " + RomUtils.getSystemProperty("ro.oppo.screen.heteromorphism"));
      return true;
    }
    return false;
  }

  /**
   * Calls Window.addExtraFlags reflectively with 768 and reports whether the call went through;
   * any exception, including a missing method, gives false.
   */
  public static boolean tryAddExtraFlags(Window window) {
    if (window == null) {
      return false;
    }
    boolean isAddExtraFlagSuccess = true;
    try {
      Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
      addExtraFlags.invoke(window, 768);
    } catch (Exception e) {
      isAddExtraFlagSuccess = false;
    }
    return isAddExtraFlagSuccess;
  }

  public static boolean hasXiaomiCutout(Context context, Window window, boolean needFlag) {
    if (context == null) {
      return false;
    }
    // A global force_black setting of 1 returns false before the notch property is even read.
    int force_black = Settings.Global.getInt(context.getContentResolver(), "force_black", 0);
    if (force_black == 1) {
      log("UnderPCutoutUtils hasXiaomiHasCutout force_black true");
      return false;
    }

    if (RomUtils.hasMiuiNotch("ro.miui.notch")) {
      //如果有这个属性，则是刘海屏
      log("UnderPCutoutUtils hasXiaomiHasCutout true");
      // With needFlag, two reflective addExtraFlags calls run: one with 1792, whose failure is
      // only printed, and then tryAddExtraFlags with 768, whose success becomes the result. A null
      // window therefore yields false here.
      if (needFlag) {
        try {
          Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
          addExtraFlags.invoke(window, 1792);
        } catch (Exception e) {
          e.printStackTrace();
        }

        boolean isXiaomiFalg = tryAddExtraFlags(window);
        log("UnderPCutoutUtils useXiaomiHasCutout :" + isXiaomiFalg);
        return isXiaomiFalg;
      }
      return true;
    }
    return false;
  }

  public static boolean hasSamsungCutout(Context context) {
    if (context == null) {
      return false;
    }

    // The state is set to 0 before probing, so an exception inside the try leaves it at 0 and the
    // probe is never run again.
    if (cachedCutoutState == -1) {
      cachedCutoutState = 0;
      try {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");

        String spec = (resourceId > 0) ? resources.getString(resourceId) : null;
        // A missing resource or an empty string means no cutout.
        boolean hasCutout = spec != null && !TextUtils.isEmpty(spec);

        if (hasCutout) {
          cachedCutoutState = 1;
        }
      } catch (Throwable ignore) {
      }
    }
    return (cachedCutoutState >= 1);
  }

  /**
   * Asks FtFeature.isFeatureSupport through the app's class loader; only when that says no does
   * CutoutModelChecker get a second say. If the class or method is missing, the exception skips
   * both checks and false is returned.
   */
  public static boolean hasVivoCutout(Context context) {
    boolean hasCutout = false;
    try {
      ClassLoader classLoader = context.getClassLoader();
      Class FtFeature = classLoader.loadClass("android.util.FtFeature");
      Method method = FtFeature.getMethod("isFeatureSupport", int.class);
      hasCutout = (boolean) method.invoke(FtFeature, FEATURE_FT_CUTOUT);
      if (!hasCutout && CutoutModelChecker.isCutoutSpecialModel(context)) {
        hasCutout = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hasCutout;
  }

  /**
   * Wraps the window's current attributes in LayoutParamsEx and adds FLAG_HUAWEI_NOTCH; true means
   * every reflective step succeeded.
   */
  public static boolean useHuaweiCutout(Window window) {
    if (window == null) {
      return false;
    }

    boolean isFlag = false;
    // newInstance takes its arguments as an Object array, so the array carries the single
    // LayoutParams argument for the constructor.
    Object[] args = new Object[1];
    args[0] = window.getAttributes();
    try {
      Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
      Constructor constructor = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
      Object layoutParamsExObj = constructor.newInstance(args);
      Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
      method.invoke(layoutParamsExObj, FLAG_HUAWEI_NOTCH);
      isFlag = true;
    } catch (Exception e) {
      log("useHuaweiHasCutout Exception e = " + e.getMessage());
    }
    return isFlag;
  }

  /**
   * Calls the static hasNotchInScreen reflectively. When a notch is found and needFlag is true,
   * the result is whether useHuaweiCutout succeeded. A reflection failure or a null context gives
   * false, and other Throwables are rethrown.
   */
  public static boolean hasHuaweiCutout(Context context, Window window, boolean needFlag) {
    boolean hasNotch = false;
    try {
      ClassLoader cl = context.getClassLoader();
      Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
      hasNotch = (Boolean) get.invoke(hwNotchSizeUtil);
      if (hasNotch) {
        log("UnderPCutoutUtils hasHuaweiHasCutout true");
        if (needFlag) {
          boolean isHuaweiFlag = useHuaweiCutout(window);
          log("UnderPCutoutUtils useHuaweiHasCutout :" + isHuaweiFlag);
          return isHuaweiFlag;
        }
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable throwable) {
      throw throwable;
    }
    return hasNotch;
  }

  public static void log(final String msg) {
    //空实现，不输出日志
  }
}

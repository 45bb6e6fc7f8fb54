/*
 * Writes the layoutInDisplayCutoutMode field of window layout parameters for CutoutUtils, so this
 * API 28 field is set in one place.
 */
package app.screen.cutout;

import android.view.WindowManager;

public final class LayoutParamsHelper {
  /**
   * layoutInDisplayCutoutMode 字段仅在 P 版本提供
   */
  public static void setLayoutInDisplayCutoutMode(final WindowManager.LayoutParams lp, final int layoutInDisplayCutoutMode) {
    lp.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
  }
}

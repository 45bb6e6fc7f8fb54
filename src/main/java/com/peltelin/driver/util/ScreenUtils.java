package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltelin.driver.app.MineTorApplication;

/**
 * ScreenUtils: 屏幕 & 尺寸自适应工具类（Java 版）。
 *
 * 主要功能：
 * 1. 基于设计稿标准尺寸（1080x1800）进行等比例缩放适配，保证不同分辨率下 UI 视觉一致性。
 * 2. 获取屏幕宽高，提供横竖屏判断、密度（density）与缩放字体因子（scaledDensity）获取。
 * 3. 提供 dp/px/sp 之间的转换工具方法，封装常用单位换算逻辑。
 * 4. 封装对 View / 容器树进行缩放、padding/margin 调整、layoutParams 宽高调整等通用操作。
 * 5. 提供从 dimens 资源文件读取基准尺寸（dp）并按屏幕比例转换为像素的封装方法。
 *
 * 设计说明：
 * - 缩放系数在静态初始化时一次性计算；提供多种缩放方式（递归缩放整棵树 / 仅缩放当前 View）。
 */
public final class ScreenUtils {
    // 带有此 tag 的 View 在树缩放时按综合缩放系数完整缩放。
    public static final String strictModeTag = "strict_mode";
    public static final String classTag = "hundredfortysixexibln";
    public static final float HALF = 0.5F;
    /**
     * 设计稿标准短边尺寸（像素）。
     */
    public static final int designShortSide = 1080;

    /**
     * 设计稿标准长边尺寸（像素）。
     */
    public static final int designLongSide = 1800;

    // 综合缩放系数：细长屏按宽度缩放系数，否则按高度缩放系数。
    public static float scale;
    // 宽度方向缩放系数：当前屏幕宽度相对于设计稿宽度的缩放比例。
    public static float widthScale;
    // 高度方向缩放系数：当前屏幕高度相对于设计稿高度的缩放比例。
    public static float heightScale;

    // 设备像素密度，用于 dp 与 px 之间的转换。
    public static float density = 1F;
    // 状态栏高度（px），按需缓存，避免重复读取系统资源。
    public static int statusBarHeight;
    // 当前屏幕旋转方向。
    public static int rotation;

    static {
        // 在类加载阶段一次性计算多种缩放系数。
        initScaleFactors();
        // 读取设备密度。
        loadDensity();
        // 加载旋转方向。
        loadRotation();
    }

    /**
     * 获取窗口可见区域的顶部位置（通常为状态栏高度）。
     * @param activity
     */
    public static int getVisibleTop(Activity activity){
        Rect frame = new Rect();
        // The visible frame excludes system bars that are showing, so top is usually the status
        // bar height once the window is laid out.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static int getScaledPixels(int pixels) {
        // Truncates toward zero. 25 px at scale 1.067 becomes 26 (26.67 truncated).
        return (int) ((pixels * scale));
    }

    public static boolean hasStrictModeTag(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return false;
        }
        // Any tag is compared through its string form, so a non-String tag also matches if its
        // toString() equals "strict_mode".
        return strictModeTag.equals(String.valueOf(tag));
    }

    // 初始化，计算等比例缩放系数。
    public static void initScaleFactors() {
        final int screenWidth = getScreenWidth();
        final int screenHeight = getScreenHeight();
        // A zero side would make the ratio below divide by zero, so the factors are left untouched
        // in that case.
        if (!((screenWidth == 0) || (screenHeight == 0))) {
            // 根据屏幕方向选择使用的设计稿标准尺寸（等比例适配）。
            // 竖屏时使用设计稿的宽高 1080x1800，横屏时使用 1800x1080。
            // 默认使用竖屏标准
            int designStandardWidth = designShortSide;
            int designStandardHeight = designLongSide;

            // 横屏标准: 交换长边和短边
            if (screenWidth > screenHeight) {
                designStandardWidth = designLongSide;
                designStandardHeight = designShortSide;
            }

            widthScale = screenWidth / (float) designStandardWidth;
            heightScale = screenHeight / (float) designStandardHeight;

            // This is 5:3, the aspect of the 1080x1800 design itself.
            final float fGreatHeight2Width = 1.6666666F;
            // 高宽比不小于 5:3 的细长屏按宽度缩放，否则按高度缩放。
            if ((screenHeight / (float) screenWidth) >= fGreatHeight2Width) {
                scale = widthScale;
            } else {
                scale = heightScale;
            }
        }
    }

    /**
     * 判断屏幕是否是横向的。
     *
     * @return 横向时返回 true，否则返回 false
     */
    public static boolean isLandscape() {
        // This reads the live configuration on every call, while the scale factors below were
        // fixed at class load, so after a rotation the two can disagree.
        return MineTorApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取屏幕宽度（px）。
     *
     * @return 屏幕宽度，如果获取失败则返回 0
     */
    public static int getScreenWidth() {
        final DisplayMetrics dm = MineTorApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度（px）。
     *
     * @return 屏幕高度，如果获取失败则返回 0
     */
    public static int getScreenHeight() {
        final DisplayMetrics dm = MineTorApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.heightPixels;
    }

    /**
     * 获取屏幕尺寸。
     *
     * @return 屏幕尺寸字符串（示例：720*1280）
     */
    public static String getScreenSizeString() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    /**
     * 读取设备密度。
     */
    public static void loadDensity() {
        final DisplayMetrics displayMetrics = MineTorApplication.getInstance().getResources().getDisplayMetrics();

        if (displayMetrics == null) {
            return;
        }
        // If the metrics are unavailable, density keeps its default of 1.
        density = displayMetrics.density;
    }

    /**
     * 获取缩放字体密度，用于 sp 到 px 的转换。
     *
     * @return scaledDensity，获取失败时返回 1
     */
    public static float getScaledDensity() {
        final DisplayMetrics dm = MineTorApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return 1.0F;
        }
        return dm.scaledDensity;
    }

    /**
     * 读取当前屏幕旋转方向。
     */
    public static void loadRotation() {
        // Read once at class load, so later rotations are not reflected in the stored value.
        rotation = ((WindowManager) MineTorApplication.getInstance().getSystemService(
                Context.WINDOW_SERVICE
        )).getDefaultDisplay().getRotation();
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        // Only a nonzero height is cached. If the lookup finds nothing, it gives 0, and the
        // resource is queried again on every call.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        int result = 0;
        final int resourceId = MineTorApplication.getInstance().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, so the result then stays 0.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            result = MineTorApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }

        statusBarHeight = result;
        return statusBarHeight;
    }

    /**
     * 根据手机的分辨率从 dp（设计稿像素）的单位转成为 px(像素)。
     * 公式：px = dp * density + 0.5f
     *
     * @param dpValue 设计稿尺寸
     * @return  对应屏幕的相对尺寸
     */
    public static int dpToPx(final float dpValue) {
        final float scale = MineTorApplication.getInstance().getResources().getDisplayMetrics().density;
        // 加 0.5F 用于四舍五入
        return (int) (dpValue * scale + HALF);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位转成为 dp（设计稿像素）。
     * 公式：dp = px / density
     *
     * @param pxValue 手机上的像素尺寸
     * @return 对应设计稿像素尺寸
     */
    public static int pxToDp(final float pxValue) {
        final float scale = MineTorApplication.getInstance().getResources().getDisplayMetrics().density;
        // There is no rounding here, only truncation. 28 px at density 2.75 is 10.18 dp, which
        // gives 10.
        return (int) (pxValue / scale);
    }

    /**
     * 根据手机的字体缩放比例从 sp（设计稿字体像素）的单位转成为 px。
     * 公式：px = sp * scaledDensity + 0.5f
     *
     * @param spValue 设计稿中基础字体尺寸
     * @return 对应屏幕的相对尺寸
     */
    public static int spToPx(final float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value can give
        // different px on the same device.
        final float fontScale = MineTorApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // 加 0.5F 用于四舍五入
        return (int) (spValue * fontScale + HALF);
    }

    /**
     * 获取设计稿中定义的尺寸，并按比例缩放。
     *
     * @param dimenHeight 设计稿 dp 值（dimen 资源）
     * @return 返回屏幕高度对应的像素值
     */
    public static float getHeightScaledDimen(final int dimenHeight) {
        // getDimension returns px, already density-applied, so the design value is scaled twice:
        // once by density and once by heightScale.
        return MineTorApplication.getInstance().getResources().getDimension(dimenHeight) * heightScale;
    }

    /**
     * 获取设计稿中定义的尺寸, 并按比例缩放。
     *
     * @param dimenWidth 设计稿 dp 值（dimen 资源）
     * @return 返回屏幕对应的像素值
     */
    public static float getWidthScaledDimen(final int dimenWidth) {
        return MineTorApplication.getInstance().getResources().getDimension(dimenWidth) * widthScale;
    }

    /**
     * 获取设计稿中定义的尺寸，并按当前综合缩放系数缩放。
     *
     * @param dimen Dimen Id
     * @return 返回适应当前屏幕的尺寸
     */
    public static float getScaledDimen(int dimen) {
        return getDimenScaled(dimen, scale);
    }

    /**
     * 获取指定高度方向的自适应尺寸。
     *
     * @param dimen Dimen Id
     * @return corresponding screen pix size for this dimen size for height
     */
    public static float getScaledHeight(final int dimen) {
        return getDimenScaled(dimen, heightScale);
    }

    /**
     * 获取指定宽度方向的自适应尺寸。
     * 示例：在 1080 宽度的标准下，设计稿上按钮的宽度设置为 100 , 在 2160 宽度的标准下，
     * 则使用 getScaledWidth(R.dimen.btn_width) 则得到按比例放大之后的 200
     *
     * @param dimen Dimen Id
     * @return corresponding screen pix size for this dimen size for width
     */
    public static float getScaledWidth(final int dimen) {
        return getDimenScaled(dimen, widthScale);
    }

    /**
     * 获取按比例缩放的尺寸值。
     *
     * @param dimen 资源中 dimen 的 Id
     * @param scale 缩放比例
     * @return Dimension in pixels.
     */
    public static float getDimenScaled(final int dimen, final float scale) {
        return getDimen(dimen) * scale;
    }

    /**
     * 获取原始的尺寸。
     *
     * @param dimen Dimension Id
     * @return Dimension in pixels.
     */
    public static float getDimen(final int dimen) {
        return MineTorApplication.getInstance().getResources().getDimension(dimen);
    }

    /**
     * 按综合缩放系数缩放整个树。
     *
     * @param rootView 根View
     */
    public static boolean scaleTreeByScale(final View rootView) {
        return scaleTreeRecursive(rootView, scale, scale);
    }

    /**
     * 按综合缩放系数缩放各子 View 树（不含根 View 本身）。
     *
     * @param rootView 根View
     */
    public static boolean scaleChildrenByScale(final View rootView) {
        // The root itself is left unscaled; only each child subtree goes through the tag-aware
        // recursion.
        if (rootView == null) {
            return false;
        }
        // 子元素按照树的方式递归缩放
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = group.getChildAt(i);
                scaleTreeByScale(v);
            }
        }
        return true;
    }

    /**
     * 按高度缩放系数缩放整个树。
     *
     * @param rootView 要递归缩放的View
     */
    public static boolean scaleTreeByHeight(final View rootView) {
        return scaleTreeRecursive(rootView, heightScale, heightScale);
    }

    /**
     * 缩放整个树，宽度和高度分别按宽度、高度缩放系数。
     *
     * @param rootView 要缩放的View
     * @return true, suc, else false
     */
    public static boolean scaleTreeBySharp(final View rootView) {
        return scaleTreeRecursive(rootView, widthScale, heightScale);
    }

    /**
     * 按给定系数完整缩放 View 及其所有子 View。
     */
    public static boolean scaleViewTree(
            final View rootView,
            final float scaleWidth,
            final float scaleHeight) {
        if (rootView == null) {
            return false;
        }

        // Unlike scaleViewAndText, padding and margins here follow the given factors rather than
        // widthScale and heightScale.
        scaleViewFull(rootView, scaleWidth, scaleHeight);

        // 不是容器则无需缩放子 View
        if (!(rootView instanceof ViewGroup)) {
            return true;
        }

        ViewGroup group = (ViewGroup) rootView;

        // 递归孩子缩放
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = group.getChildAt(i);
            scaleViewTree(v, scaleWidth, scaleHeight);
        }

        return true;
    }

    /**
     * 获取View的高度，如果没有则返回0。
     *
     * @param view 目标view
     * @return Height of view, if no layout params exist, return 0.
     */
    public static int getLayoutHeight(final View view) {
        final ViewGroup.LayoutParams lParam = view.getLayoutParams();
        if (lParam != null) {
            // This can return WRAP_CONTENT (-2) or MATCH_PARENT (-1) rather than a size, and 0
            // means the view has no params.
            return lParam.height;
        }
        return 0;
    }

    /**
     * 获取View的宽度，如果没有则返回0。
     *
     * @param view 目标view
     * @return 如果没有 LayoutParams, 则返回0, else, 返回对应的宽度
     */
    public static int getLayoutWidth(final View view) {
        final ViewGroup.LayoutParams lParam = view.getLayoutParams();
        if (lParam != null) {
            // Same as the height getter: -1 and -2 are layout flags, and 0 means there are no
            // params.
            return lParam.width;
        }
        return 0;
    }

    /**
     * 设置布局的高度。
     *
     * @param target 目标 View
     * @param height 需要设置的高度尺寸(px、非设计稿尺寸)
     * @return 如果没有获取到，或者设置失败，则返回false，否则返回true
     */
    public static boolean setHeight(final View target, final int height) {
        // 使用 View 自身的 LayoutParams
        final ViewGroup.LayoutParams lParam = target.getLayoutParams();

        // This branch casts getParent() to View, so it expects a target that is attached under a
        // View parent.
        final ViewGroup.LayoutParams pLP = lParam != null ? lParam : ((View) target.getParent()).getLayoutParams();
        if (pLP == null) {
            return false;
        }

        pLP.height = height;
        target.setLayoutParams(pLP);
        return true;
    }

    /**
     * 设置布局的宽度。
     *
     * @param target 目标 View
     * @param width  需要设置的宽度尺寸(px、非设计稿尺寸)
     * @return 如果没有获取到，或者设置失败，则返回false，否则返回true
     */
    public static boolean setWidth(final View target, final int width) {
        // 使用 View 自身的 LayoutParams
        final ViewGroup.LayoutParams lParam = target.getLayoutParams();

        final ViewGroup.LayoutParams pLP = lParam != null ? lParam : ((View) target.getParent()).getLayoutParams();
        if (pLP == null) {
            return false;
        }

        pLP.width = width;
        target.setLayoutParams(pLP);
        return true;
    }

    /**
     * 设置布局的大小尺寸。
     *
     * @param view   目标 View
     * @param width  需要设置的宽度尺寸(px、非设计稿尺寸)
     * @param height 需要设置的高度尺寸(px、非设计稿尺寸)
     * @return 如果没有获取到，或者设置失败，则返回false，否则返回true
     */
    public static boolean setSize(View view, final int width, final int height) {
        // 使用 View 自身的 LayoutParams
        final ViewGroup.LayoutParams lParam = view.getLayoutParams();

        final ViewGroup.LayoutParams pLP = lParam != null ? lParam : ((View) view.getParent()).getLayoutParams();
        if (pLP == null) {
            return false;
        }
        pLP.width = width;
        pLP.height = height;
        view.setLayoutParams(pLP);
        return true;
    }

    /**
     * 设置 View 的四个外边距（px单位）。
     *
     * @param view 目标view
     * @param l    左间距
     * @param t    上间距
     * @param r    右间距
     * @param b    底部间距
     * @return 如果设置失败, 则返回false，否则返回true
     */
    public static boolean setMargins(final View view,
                                     final int l, final int t,
                                     final int r, final int b) {
        final ViewGroup.MarginLayoutParams params;
        try {
            // Params that are not MarginLayoutParams throw ClassCastException here, which is
            // reported as false and changes nothing.
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params == null) {
                return false;
            }
            params.leftMargin = l;
            params.topMargin = t;
            params.rightMargin = r;
            params.bottomMargin = b;
            view.setLayoutParams(params);
            return true;
        } catch (final ClassCastException ce) {
            return false;
        }
    }

    /**
     * 设置View的Margin左值.(px单位）。
     *
     * @param view 目标view
     * @param l    距离左边之间真实距离, px单位
     * @return 如果设置失败, 则返回false，否则返回true
     */
    public static boolean setLeftMargin(final View view, final int l) {
        final ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params == null) {
                return false;
            }
            params.leftMargin = l;

            view.setLayoutParams(params);
            return true;
        } catch (final ClassCastException ce) {
            return false;
        }
    }

    /**
     * 设置View的Margin上值.(px单位)。
     *
     * @param view 目标view
     * @param t    距离上边之间真实距离, px单位
     * @return 如果设置失败, 则返回false，否则返回true
     */
    public static boolean setTopMargin(final View view, final int t) {
        final ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params == null) {
                return false;
            }

            params.topMargin = t;

            view.setLayoutParams(params);
            return true;
        } catch (final ClassCastException ce) {
            return false;
        }
    }

    /**
     * 设置View的Margin右值.(px单位)。
     *
     * @param view 目标view
     * @param r    距离右边之间真实距离, px单位
     * @return 如果设置失败, 则返回false，否则返回true
     */
    public static boolean setRightMargin(final View view, final int r) {
        final ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params == null) {
                return false;
            }
            params.rightMargin = r;

            view.setLayoutParams(params);
            return true;
        } catch (final ClassCastException ce) {
            return false;
        }
    }

    /**
     * 设置View的Margin底值.(px单位)。
     *
     * @param view 目标view
     * @param b    距离底边真实距离, px单位
     * @return 如果设置失败, 则返回false，否则返回true
     */
    public static boolean setBottomMargin(final View view, final int b) {
        final ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params == null) {
                return false;
            }

            params.bottomMargin = b;

            view.setLayoutParams(params);
            return true;
        } catch (final ClassCastException ce) {
            return false;
        }
    }

    /**
     * Scale the size with x-axis and y-axis separated on every view tree of current view.
     * <p>
     * <p>It will include children layouts.</p>
     *
     * @param view the view to be settled
     * @return true, if method called completely, else, false
     */
    public static boolean scaleTreeRecursive(final View view, final float scaleWidth, final float scaleHeight) {
        // None of the tree methods are idempotent. Running one twice on the same views multiplies
        // sizes, padding, margins and text twice.
        if (view == null) {
            return false;
        }
        // 如果含有tag则全量缩放模式
        if (hasStrictModeTag(view)) {
            return scaleViewTree(view, scale, scale);
        }
        // Padding and margins here always use widthScale and heightScale, whatever factors were
        // passed in; only the layout size uses the arguments.
        scaleViewAndText(view, scaleWidth, scaleHeight);
        if (!(view instanceof ViewGroup)) {
            return true;  //don't need scale children
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = group.getChildAt(i);
            scaleTreeRecursive(v, scaleWidth, scaleHeight);
        }
        return true;
    }

    /**
     * 按宽度缩放系数缩放当前 View 的大小，并缩放 padding、margin 及字体（不含子 View）。
     *
     * @param target 待处理view
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean scaleViewUniform(final View target) {
        // Both axes use widthScale, so the view keeps its proportions.
        return scaleViewAndText(target, widthScale, widthScale);
    }

    /**
     * 按宽、高缩放系数缩放当前 View 的大小，并缩放 padding、margin 及字体（不含子 View）。
     *
     * @param target 待处理view
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean scaleViewWidthHeight(final View target) {
        return scaleViewAndText(target, widthScale, heightScale);
    }

    /**
     * 宽度按宽度缩放系数、高度按综合缩放系数缩放当前 View 的大小，并缩放 padding、margin 及字体（不含子 View）。
     *
     * @param target 待处理view
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean scaleViewWidthScale(final View target) {
        // Height uses the combined scale, which equals widthScale only on screens taller than 5:3.
        return scaleViewAndText(target, widthScale, scale);
    }

    /**
     * 按给定系数缩放布局大小；padding、margin 按宽高缩放系数，字体按综合缩放系数缩放。不含子 View。
     */
    public static boolean scaleViewAndText(final View target, float scaleWidth, float scaleHeight) {
        if (target == null) {
            return false;
        }
        // size
        scaleLayoutSize(target, scaleWidth, scaleHeight);
        // padding
        scalePaddingWidthHeight(target);
        // margin
        scaleMargins(target);

        // 字体大小
        if (target instanceof TextView) {
            TextView view = ((TextView) target);
            scaleTextSize(view);
        }

        return true;
    }

    /**
     * 按给定的宽高系数缩放当前 View 的大小、padding 和 margin，字体按综合缩放系数缩放。不含子 View。
     *
     * @param target 待处理view
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean scaleViewFull(final View target, float scaleWidth, float scaleHeight) {
        if (target == null) {
            return false;
        }
        // size

        scaleLayoutSize(target, scaleWidth, scaleHeight);
        // padding
        scalePadding(target, scaleWidth, scaleHeight);
        // margin
        scaleMarginsByWidthAndHeight(target, scaleWidth, scaleHeight);

        // 字体大小
        if (target instanceof TextView) {
            TextView view = ((TextView) target);
            scaleTextSize(view);
        }

        return true;
    }

    /**
     * Scale on top layout size of current view.
     * MATCH_PARENT 与 WRAP_CONTENT 不缩放。
     * <p>
     * It's not include children layouts.
     *
     * @param target the view to be settled
     * @return true, if method called completely, else, false
     */
    public static boolean scaleLayoutSize(View target, float scaleWidth, float scaleHeight) {
        if (target == null) {
            return false;
        }
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            return true;
        }
        final int layoutWidth = layoutParams.width;
        final int layoutHeight = layoutParams.height;

        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are flags, not sizes, so only fixed sizes are
        // multiplied.
        if (layoutWidth != ViewGroup.LayoutParams.WRAP_CONTENT
                && layoutWidth != ViewGroup.LayoutParams.MATCH_PARENT) {

            // The product is truncated. For example, 100 px at 1.3 gives 130, and 101 px at 1.3
            // gives 131 (131.3 truncated).
            final int newLayoutWidth = (int) (layoutWidth * scaleWidth);
            // A result of 0 or 1 keeps the old size, so small fixed sizes are never shrunk to
            // nothing. Such a result also occurs when the factor is 0.
            if (newLayoutWidth > 1) {
                layoutParams.width = newLayoutWidth;
            }
        }

        if (layoutHeight != ViewGroup.LayoutParams.WRAP_CONTENT
                && layoutHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
            final int newLayoutHeight = (int) (layoutHeight * scaleHeight);
            if (newLayoutHeight > 1) {
                layoutParams.height = newLayoutHeight;
            }
        }
        target.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 按宽、高缩放系数缩放View的margins。
     *
     * @param target 待处理View.
     */
    public static void scaleMargins(final View target) {
        scaleMarginsByWidthAndHeight(target, widthScale, heightScale);
    }

    /**
     * 对View的margins按照X\Y轴进行比例缩放
     *
     * @param target      待处理View.
     * @param scaleWidth  the scale for horizontal line
     * @param scaleHeight the scale for vertical line
     */
    public static void scaleMarginsByWidthAndHeight(final View target, float scaleWidth, float scaleHeight) {
        ViewGroup.MarginLayoutParams params;
        try {
            // Views whose params carry no margins are skipped silently, the same as views with no
            // params.
            params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            if (params == null) {
                return;
            }
        } catch (final ClassCastException ce) {
            return;
        }
        // Horizontal margins follow scaleWidth and vertical ones follow scaleHeight, each
        // truncated. A 15 px margin at 1.3 becomes 19.
        final int newLeftMargin = (int) (params.leftMargin * scaleWidth);
        final int newTopMargin = (int) (params.topMargin * scaleHeight);
        final int newRightMargin = (int) (params.rightMargin * scaleWidth);
        final int newBottomMargin = (int) (params.bottomMargin * scaleHeight);

        params.setMargins(
                newLeftMargin,
                newTopMargin,
                newRightMargin,
                newBottomMargin);

        target.setLayoutParams(params);
    }

    /**
     * 按综合缩放系数缩放View的text size.
     *
     * @param target the view to be settled
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean scaleTextSize(final TextView target) {
        if (target == null) {
            return false;
        }
        // getTextSize is already in pixels. Setting it back with COMPLEX_UNIT_PX keeps density
        // from being applied a second time. Each call compounds: two calls at 1.2 give 1.44 times
        // the size.
        float textSize = target.getTextSize();
        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
        return true;
    }

    /**
     * 根据从资源文件中读取到的尺寸乘以宽度缩放系数设置 TextView 的字体 Size.
     *
     * @param newTextView      目标 TextView
     * @param designedTextSize 设计稿定义的文字大小
     * @return 如果传入的View为null, 则返回false，否则返回true。
     */
    public static boolean setTextSizeFromDimen(final TextView newTextView, final int designedTextSize) {

        if (newTextView == null) {
            return false;
        }

        // getDimension already converts the dp resource to px; widthScale is applied on top of
        // that. 14 dp at density 3 is 42 px, which is 54.6 px at widthScale 1.3.
        final float dimen = MineTorApplication.getInstance().getResources().getDimension(designedTextSize);
        newTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen * widthScale);
        return true;

    }

    /**
     * 按比例设计模式包括X\Y轴的比例计算padding.
     *
     * @param target      the view to be settled
     * @param scaleWidth  the width of layout of scale
     * @param scaleHeight the height of layout of scale
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean scalePadding(View target, float scaleWidth, float scaleHeight) {
        if (target == null) {
            return false;
        }
        // Left and right padding are read as physical left and right and written back through
        // setPadding, so any relative start and end padding is replaced by these absolute values.
        final int paddingStart = (int) (target.getPaddingLeft() * scaleWidth);
        final int paddingEnd = (int) (target.getPaddingRight() * scaleWidth);
        final int paddingTop = (int) (target.getPaddingTop() * scaleHeight);
        final int paddingBottom = (int) (target.getPaddingBottom() * scaleHeight);
        target.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        return true;
    }

    /**
     * 按宽、高缩放系数计算padding.
     *
     * @param target the view to be settled
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean scalePaddingWidthHeight(View target) {
        return scalePadding(target, widthScale, heightScale);
    }

    public static boolean setPaddings(View target, final int paddingLeft,
                                      final int paddingTop, final int paddingReal,
                                      final int paddingBottom) {

        if (target == null) {
            return false;
        }
        target.setPadding(paddingLeft, paddingTop, paddingReal, paddingBottom);
        return true;
    }


    /**
     * 设置View的Paddingleft.
     *
     * @param target      the view to be settled
     * @param paddingLeft the interval of left and content
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean setPaddingLeft(View target, final int paddingLeft) {
        if (target == null) {
            return false;
        }
        final int paddingTop = target.getPaddingTop();
        final int paddingRight = target.getPaddingRight();
        final int paddingBottom = target.getPaddingBottom();
        target.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return true;
    }

    /**
     * 设置View的Paddingtop.
     *
     * @param target     the view to be settled
     * @param paddingTop the interval of top and content
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean setPaddingTop(View target, final int paddingTop) {
        if (target == null) {
            return false;
        }
        final int paddingLeft = target.getPaddingLeft();
        final int paddingRight = target.getPaddingRight();
        final int paddingBottom = target.getPaddingBottom();
        target.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return true;
    }

    /**
     * 设置View的PaddingRight.
     *
     * @param target       the view to be settled
     * @param paddingRight the interval of right and content
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean setPaddingRight(View target, final int paddingRight) {
        if (target == null) {
            return false;
        }
        final int paddingLeft = target.getPaddingLeft();
        final int paddingTop = target.getPaddingTop();
        final int paddingBottom = target.getPaddingBottom();
        target.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return true;
    }

    /**
     * 设置View的Paddingbottom.
     *
     * @param target        the view to be settled
     * @param paddingBottom the interval of bottom and content
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean setPaddingBottom(View target, final int paddingBottom) {
        if (target == null) {
            return false;
        }
        final int paddingLeft = target.getPaddingLeft();
        final int paddingRight = target.getPaddingRight();
        final int paddingTop = target.getPaddingTop();
        target.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return true;
    }

    /**
     * 根据从资源文件中读取到的数据乘以高度缩放系数设置View的Height.
     *
     * @param target the view to be settled
     * @param height 设计稿上定义的高度
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean setHeightFromDimen(final View target, final int height) {
        if (target == null) {
            return false;
        }

        final float dimen = MineTorApplication.getInstance().getResources().getDimension(height);

        final ViewGroup.LayoutParams lParam = target.getLayoutParams();

        final ViewGroup.LayoutParams pLP = lParam != null ? lParam : ((View) target.getParent()).getLayoutParams();
        if (pLP == null) {
            return false;
        }

        // The value is truncated. A 48 px dimen at heightScale 1.3 becomes 62.
        pLP.height = (int) (dimen * heightScale);
        target.setLayoutParams(pLP);
        return true;
    }

    /**
     * 根据从资源文件中读取到的数据乘以宽度缩放系数设置View的Width.
     *
     * @param target the view to be settled
     * @param mWidth 设计稿上定义的宽度
     * @return 如果设置失败, 则返回false，否则返回true。
     */
    public static boolean setWidthFromDimen(final View target, final int mWidth) {
        float dimen = MineTorApplication.getInstance().getResources().getDimension(mWidth);

        final ViewGroup.LayoutParams lParam = target.getLayoutParams();

        final ViewGroup.LayoutParams pLP = lParam != null ? lParam : ((View) target.getParent()).getLayoutParams();
        if (pLP == null) {
            return false;
        }
        pLP.width = (int) (dimen * widthScale);
        target.setLayoutParams(pLP);
        return true;
    }

    /**
     * 根据从资源文件中读取到的宽高值，均乘以宽度缩放系数设置 View 的 size.
     *
     * @param target  目标view
     * @param mWidth  设计稿中的宽
     * @param mHeight 设计稿中的高
     * @return 如果没有获取到 LayoutParams, 则返回false，否则返回true。
     */
    public static boolean setSizeFromDimen(final View target, final int mWidth, final int mHeight) {
        final float width = MineTorApplication.getInstance().getResources().getDimension(mWidth);

        final float height = MineTorApplication.getInstance().getResources().getDimension(mHeight);

        final ViewGroup.LayoutParams lParam = target.getLayoutParams();

        final ViewGroup.LayoutParams pLP = lParam != null ? lParam : ((View) target.getParent()).getLayoutParams();
        if (pLP == null) {
            return false;
        }
        pLP.width = (int) (width * widthScale);
        // Height is deliberately multiplied by widthScale as well, so the designed aspect ratio is
        // kept. For example, 100x100 stays square.
        pLP.height = (int) (height * widthScale);
        target.setLayoutParams(pLP);

        return true;
    }

    /**
     * 判断触摸点是否落在 View 的区域内
     *
     * @param target the view to be set
     * @param event  what's the spot should process
     * @return 返回为true，否则为false
     */
    public static boolean isEventInView(View target, MotionEvent event) {

        if (target == null) {
            return false;
        }
        Rect viewn = new Rect();
        // 拿到当前对象在父 View 坐标系中的区域
        target.getHitRect(viewn);
        // 拿到当前点击的位置

        Rect pointn = new Rect();

        pointn.right = pointn.left = (int) event.getX();
        pointn.bottom = pointn.top = (int) event.getY();
        // intersects uses strict comparisons, and the point rectangle has zero width and height. A
        // touch exactly on the view's left or top edge therefore counts as outside, and so does
        // one on the right or bottom edge.
        return viewn.intersects(pointn.left, pointn.top, pointn.right, pointn.bottom);
    }

    /**
     * 获取综合缩放系数.
     *
     * @return 综合缩放系数
     */
    public static float getScale() {
        return scale;
    }

    /**
     * 获取类加载时读取到的屏幕旋转方向.
     *
     * @return 屏幕旋转方向
     */
    public static int getRotation2() {
        // Returns the rotation captured at class load, not the current one.
        return rotation;
    }

}

/*
 * Scales Android views from a 1080 x 1800 portrait design reference to the real screen, covering
 * layout sizes, padding, margins and text sizes. A static initializer computes widthScale,
 * heightScale and textScale from the system display metrics. Every scaling method then reads these
 * shared static fields, which are recomputed only when initScales runs again. The tree methods
 * walk a view and its ViewGroup children recursively and scale each node. Any subtree whose root
 * carries the strict-mode tag is instead scaled fully by textScale. The class also provides
 * padding, margin and layout-size setters, dp/px/sp conversions, a touch hit test and a lazily
 * cached display rotation.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.util.SystemServiceUtils;

/**
 * 用于缩放View的动态布局
 *
 */
public final class ViewScaleUtils {
    /**
     * Added before the int cast in dpToPx and spToPx, so positive results round to the nearest
     * pixel instead of truncating: 27.4 becomes 27 and 27.6 becomes 28.
     */
    public static final float ROUNDING_OFFSET = 0.5f;

    /**
     * 设计稿竖屏时宽高
     */
    public static final int designWidth = 1080;
    /**
     * initScales swaps designWidth and designHeight when the screen is wider than tall, so a
     * landscape screen is compared against an 1800 x 1080 reference.
     */
    public static final int designHeight = 1800;

    /**
     * 设计稿和当前的比例
     */
    public static float widthScale;
    /**
     * widthScale and heightScale stay 0 if the display metrics report a zero dimension, because
     * initScales then returns early; padding and margins scaled with them would collapse to 0.
     */
    public static float heightScale;
    /**
     * textScale is set in initScales to widthScale on tall screens and to heightScale otherwise;
     * text sizes and strict-mode subtrees use it.
     */
    public static float textScale;
    /**
     * Starts at 1 and is replaced by the system density in initDensity; the dp/sp converters read
     * the display metrics directly rather than this field.
     */
    public static float density = 1f;

    public static final String markerTag = "c";

    /**
     * hasStrictModeTag compares this value against String.valueOf(view.getTag()), so any tag
     * object whose string form equals it switches that subtree to strict scaling.
     */
    public static final String STRICT_MODE_TAG = "strict_mode";

    static {
        // Runs once at class load and uses Resources.getSystem(), so the scales follow the system
        // display rather than any particular Context.
        initScales();
        initDensity();
    }

    /**
     * Public so the shared scales can be recomputed after the screen size or orientation changes.
     */
    public static void initScales() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        // A zero dimension would give zero or infinite ratios, so the previous scale values are
        // kept.
        if (screenWidth == 0 || screenHeight == 0) {
            return;
        }

        int referWidth;
        int referHeight;
        // A square screen counts as portrait; for example, a 1440 x 2560 screen keeps the 1080 x
        // 1800 reference, while 2560 x 1440 uses 1800 x 1080.
        if (screenWidth <= screenHeight) {
            referWidth = designWidth;
            referHeight = designHeight;
        } else {
            referWidth = designHeight;
            referHeight = designWidth;
        }

        //无论是否缩放，都会设定两个缩放值
        widthScale = screenWidth / (float) referWidth;
        // Example: 1440 x 2560 gives widthScale 1440/1080 = 1.333 and heightScale 2560/1800 =
        // 1.422.
        heightScale = screenHeight / (float) referHeight;
        //if the screen ratio is at least 5/3, use the widthScale, otherwise use the heightScale
        textScale = ((float)screenHeight / (float)screenWidth) >= (1.6666666f) ? widthScale : heightScale;

    }

    public static boolean hasStrictModeTag(View view) {
        Object strictModeTag = view.getTag();
        // A view without a tag is never strict; otherwise the tag's string form must match
        // exactly.
        return strictModeTag != null && STRICT_MODE_TAG.equals(String.valueOf(strictModeTag));
    }

    /**
     * dip——>px
     */
    public static int dpToPx(float dp) {
        // With density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + ROUNDING_OFFSET);
    }

    /**
     * px——>dip
     */
    public static int pxToDp(float px) {
        // Truncates rather than rounds: 27 px at density 2.75 is 9.8, which gives 9 dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 获取文字的实际大小px
     * 注意如果文字大小已经乘以密度则不要重复该操作
     */
    public static int spToPx(float sp) {
        // scaledDensity includes the user's font-size setting; for example, 14 sp at 3.0 gives 42
        // px.
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + ROUNDING_OFFSET);
    }

    /**
     * 获取Dimen中的大小信息
     *
     * @return dimen中定义的大小
     */
    public static float getDimen(Context context, int dimenId) {
        // getDimension returns pixels already multiplied by the resource density, unrounded.
        return context.getResources().getDimension(dimenId);
    }

    /**
     * 获取自适应缩放后的dimen的值
     * 按照指定比例缩放
     */
    public static float getScaledDimen(Context context, int dimenId, float scale) {
        // The result stays a float, so callers choose how to round it.
        return getDimen(context, dimenId) * scale;
    }

    /**
     * 获取自适应缩放后的dimen的值
     * 按照宽度缩放
     */
    public static float getScaledDimenByWidth(Context context, int dimenId) {
        return getScaledDimen(context, dimenId, widthScale);
    }


    /**
     * 获取自适应缩放后的dimen的值
     * 按照高度缩放
     */
    public static float getScaledDimenByHeight(Context context, int dimenId) {
        return getScaledDimen(context, dimenId, heightScale);
    }


    /**
     * 获取自适应缩放后的dimen的值，带小数点的
     * 按照文字比例缩放
     */
    public static float getScaledDimenByText(Context context, int dimenId) {
        return getScaledDimen(context, dimenId, textScale);
    }

    /**
     * Truncates toward zero: 25 * 1.333 = 33.3 gives 33.
     */
    public static int scaleIntByTextScale(int param) {
        return (int) (param * textScale);
    }

    /**
     * 获取自适应缩放后的dimen的值
     * 按照宽度缩放
     */
    public static float getDimenScaledByWidth(Context context, int dimenId) {
        // Gives the same value as getScaledDimenByWidth, computed directly rather than through
        // getScaledDimen.
        return getDimen(context, dimenId) * widthScale;
    }


    /**
     * 获取自适应缩放后的dimen的值
     * 按照高度缩放
     */
    public static float getDimenScaledByHeight(Context context, int dimenId) {
        return getDimen(context, dimenId) * heightScale;
    }


    /**
     * 对TextView进行等比缩放, 依据TextView 默认大小
     */
    public static boolean scaleTextSize(TextView textView) {
        if (textView == null) {
            return false;
        }

        float textSize = textView.getTextSize(); //float型
        // Each call scales the current size again, so scaling one view twice compounds: 30 px with
        // textScale 1.333 becomes 40, then about 53.3.
        textSize = textSize * textScale;
        // getTextSize is already in pixels, so COMPLEX_UNIT_PX keeps the density from being
        // applied a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        return true;
    }

    /**
     * 对View的LayoutParams进行缩放, MATCH_PARENT和WRAP_CONTENT保持不变
     */
    public static boolean scaleLayoutParams(View view, float wScale, float hScale) {
        if (view == null) {
            return false;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no params, for example one not yet added to a parent, counts as success
            // and is left unchanged.
            return true;
        }
        int width = params.width;
        int height = params.height;

        // Only fixed pixel sizes are scaled; the MATCH_PARENT (-1) and WRAP_CONTENT (-2) markers
        // are kept.
        if (width != LinearLayout.LayoutParams.MATCH_PARENT
                && width != LinearLayout.LayoutParams.WRAP_CONTENT) {
            // The compound assignment truncates the float product back to int: 100 * 1.333 gives
            // 133.
            width *= wScale;
            // A result of 1 or less is discarded and the old value kept, so a 0 size used with
            // layout weights, or any size scaled by 0, stays unchanged.
            if (width > 1) params.width = width;
        }
        if (height != LinearLayout.LayoutParams.MATCH_PARENT
                && height != LinearLayout.LayoutParams.WRAP_CONTENT) {
            height *= hScale;
            if (height > 1) params.height = height;
        }

        // Setting the params again makes the view lay out with the new size.
        view.setLayoutParams(params);

        return true;
    }

    /**
     * 宽度按宽度比例、高度按文字比例，对当前View进行缩放
     */
    public static boolean scaleViewSelfWidthText(View view) {
        return scaleViewSelf(view, widthScale, textScale);

    }

    /**
     * 均匀缩放, 对当前的View进行缩放
     */
    public static boolean scaleViewSelfUniform(View view) {
        return scaleViewSelf(view, widthScale, widthScale);
    }

    /**
     * 使用默认宽高的比例进行等比缩放, 对单个View进行缩放
     */
    public static boolean scaleViewSelfDefault(View view) {
        return scaleViewSelf(view, widthScale, heightScale);
    }

    /**
     * 缩放单个View, 包括LayouParam, Padding, Margin, TextSize
     * Padding和Margin使用默认宽高比例
     */
    public static boolean scaleViewSelf(View view, float wScale, float hScale) {
        // wScale and hScale affect only the layout size here; padding and margins always use the
        // shared widthScale and heightScale, and text always uses textScale.
        if (view == null) {
            return false;
        }
        // LayoutParams
        scaleLayoutParams(view, wScale, hScale);

        // 内边距Padding
        scalePaddingDefault(view);

        // 外边距
        scaleMarginsDefault(view);

        // 文字大小
        if (view instanceof TextView) {
            // Text is scaled by textScale whatever scales were passed in.
            scaleTextSize((TextView) view);
        }

        return true;
    }

    /**
     * 按文字比例进行等比缩放, 对当前View和树进行缩放
     */
    public static boolean scaleTreeByTextScale(View view) {
        return scaleViewTree(view, textScale, textScale);
    }

    /**
     * 等比缩放View和子树, 使用默认宽高的比例, 风格不统一
     * 对当前View树进行缩放
     */
    public static boolean scaleViewTreeDefault(View view) {
        return scaleViewTree(view, widthScale, heightScale);
    }

    /**
     * 按高度比例缩放View树
     */
    public static boolean scaleViewTreeHeight(View view) {
        // Both layout axes use heightScale, but the padding and margins of each node still use the
        // default width and height scales.
        return scaleViewTree(view, heightScale, heightScale);
    }

    /**
     * 严格模式, 对当前View和树的LayoutParams、Padding、Margin按给定比例完整缩放
     */
    public static boolean scaleViewTreeStrict(View view, float wScale, float hScale) {
        // Tags are not checked below this point: every descendant, including nested strict-tagged
        // ones, gets the same wScale and hScale on size, padding and margins.
        if (view == null) {
            return false;
        }
        // 自身
        scaleViewFull(view, wScale, hScale);

        // 子涉及到的所有View
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                // Each child is scaled exactly once, with recursion as deep as the view tree.
                scaleViewTreeStrict(child, wScale, hScale);
            }
        }

        return true;
    }

    /**
     * 缩放View树, 带严格模式标记的View按文字比例完整缩放
     */
    public static boolean scaleViewTree(View view, float wScale, float hScale) {
        if (view == null) {
            return false;
        }
        if (hasStrictModeTag(view)) {
            // A strict-tagged view ignores the passed scales; it and its whole subtree are scaled
            // fully by textScale, and the loop below is skipped.
            return scaleViewTreeStrict(view, textScale, textScale);
        } else {
            // 自身
            scaleViewSelf(view, wScale, hScale);

            // 子涉及到的所有View
            if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);
                    // Children inherit the caller's scales, so a strict tag lower down switches
                    // only that subtree.
                    scaleViewTree(child, wScale, hScale);
                }
            }
        }
        return true;
    }

    /**
     * 按文字比例缩放所有子View树
     */
    public static boolean scaleChildrenByTextScale(View view) {
        if (view == null) {
            return false;
        }
        if (!(view instanceof ViewGroup)) {
            // A plain view has no children, which counts as success; the view passed in is never
            // scaled itself.
            return true;
        }
        ViewGroup parent = (ViewGroup) view;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // Each child subtree is scaled by textScale on both axes, and strict tags are still
            // honored.
            scaleTreeByTextScale(child);
        }
        return true;
    }

    /**
     * 按自定义宽高缩放比例, 对当前View进行完整缩放
     */
    public static boolean scaleViewFull(View view, float wScale, float hScale) {
        // Unlike scaleViewSelf, padding and margins here use the passed scales rather than the
        // shared defaults.
        if (view == null) {
            return false;
        }
        // LayoutParams
        scaleLayoutParams(view, wScale, hScale);

        // 内边距
        scalePadding(view, wScale, hScale);

        // 外边距
        scaleMargins(view, wScale, hScale);

        // 文字大小
        if (view instanceof TextView) {
            // Text still follows textScale, not wScale or hScale.
            scaleTextSize((TextView) view);
        }

        return true;
    }

    /**
     * 设置padding
     */
    public static boolean setPadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (view == null) {
            return false;
        }

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return true;
    }

    public static boolean setPaddingLeft(View view, int paddingLeft) {
        if (view == null) {
            return false;
        }

        // The other three current paddings are read back, so only the left side changes.
        view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return true;
    }


    public static boolean setPaddingRight(View view, int paddingRight) {
        if (view == null) {
            return false;
        }

        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRight, view.getPaddingBottom());
        return true;
    }

    public static boolean setPaddingTop(View view, int paddingTop) {
        if (view == null) {
            return false;
        }

        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        return true;
    }

    public static boolean setPaddingBottom(View view, int paddingBottom) {
        if (view == null) {
            return false;
        }

        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        return true;
    }

    /**
     * 按比例缩放View的内边距Padding
     */
    public static boolean scalePadding(View view, float wScale, float hScale) {
        if (view == null) {
            return false;
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        // Each side is truncated after scaling; with heightScale 1.422, a 10 px top padding
        // becomes 14. Unlike layout sizes, values of 0 or 1 are not protected.
        paddingLeft *= wScale;
        paddingRight *= wScale;
        paddingTop *= hScale;
        paddingBottom *= hScale;
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return true;
    }

    /**
     * 按照默认比例缩放View的内边距Padding
     */
    public static boolean scalePaddingDefault(View view) {
        return scalePadding(view, widthScale, heightScale);
    }


    /**
     * 设置Margins
     */
    public static boolean setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params;
        try {
            // The cast fails when the parent's params type has no margins, and this is reported as
            // false. A null view is not checked and throws NullPointerException.
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException cce) {
            return false;
        }

        // A view with no params yet cannot store margins.
        if (params == null) {
            return false;
        }

        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        // Setting the same params object again makes the view lay out with the new margins.
        view.setLayoutParams(params);
        return true;
    }

    public static boolean setMarginLeft(View view, int left) {
        ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException cce) {
            return false;
        }

        if (params == null) {
            return false;
        }

        // Only this field changes, so the other three margins keep their values.
        params.leftMargin = left;
        view.setLayoutParams(params);
        return true;
    }


    public static boolean setMarginTop(View view, int top) {
        ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException cce) {
            return false;
        }

        if (params == null) {
            return false;
        }

        params.topMargin = top;
        view.setLayoutParams(params);
        return true;
    }

    public static boolean setMarginRight(View view, int right) {
        ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException cce) {
            return false;
        }

        if (params == null) {
            return false;
        }

        params.rightMargin = right;
        view.setLayoutParams(params);
        return true;
    }

    public static boolean setMarginBottom(View view, int bottom) {
        ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException cce) {
            return false;
        }

        if (params == null) {
            return false;
        }

        params.bottomMargin = bottom;
        view.setLayoutParams(params);
        return true;
    }


    /**
     * 按照比例缩放外边距
     */
    public static void scaleMargins(View view, float wScale, float hScale) {
        // Returns nothing, so params that are missing or lack margins are ignored silently.
        ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException cce) {
            return;
        }

        if (params == null) {
            return;
        }
        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;
        int rightMargin = params.rightMargin;
        int bottomMargin = params.bottomMargin;
        leftMargin *= wScale;
        rightMargin *= wScale;
        // Example: a 20 px top margin with heightScale 1.422 is 28.44, which truncates to 28.
        topMargin *= hScale;
        bottomMargin *= hScale;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        view.setLayoutParams(params);
    }

    /**
     * 按默认比例缩放外边距
     */
    public static void scaleMarginsDefault(View view) {
        scaleMargins(view, widthScale, heightScale);
    }

    /**
     * 设置LayoutWidth
     */
    public static boolean setLayoutWidth(View view, int w) {
        // The view's own LayoutParams are used. Only when it has none is the parent's LayoutParams
        // object changed and then set on this view, so the two views share one instance. A view
        // with neither LayoutParams nor a parent throws NullPointerException.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = ((View) view.getParent()).getLayoutParams();
        }

        if (params == null) {
            return false;
        }
        params.width = w;
        view.setLayoutParams(params);
        return true;
    }

    /**
     * 设置LayoutHeight
     */
    public static boolean setLayoutHeight(View view, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = ((View) view.getParent()).getLayoutParams();
        }

        if (params == null) {
            return false;
        }
        // The value is stored as given, so MATCH_PARENT or WRAP_CONTENT may be passed.
        params.height = h;
        view.setLayoutParams(params);
        return true;
    }

    /**
     * 设置LayoutSize
     */
    public static boolean setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = ((View) view.getParent()).getLayoutParams();
        }

        if (params == null) {
            return false;
        }
        // Both sizes go into one params object and one setLayoutParams call.
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        return true;
    }

    /**
     * 按widthScale来缩放LayoutWidth
     */
    public static boolean setScaledLayoutWidth(View view, int id) {
        // A null view throws NullPointerException here, since there is no null guard as in
        // setScaledLayoutHeight.
        Context context = view.getContext();
        float defaultWidth = context.getResources().getDimension(id);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = ((View) view.getParent()).getLayoutParams();
        }

        if (params == null) {
            return false;
        }
        // Example: a 48 dp dimen at density 3 is 144 px, and 144 * 1.333 gives 192.
        params.width = (int) (defaultWidth * widthScale);
        view.setLayoutParams(params);
        return true;
    }

    /**
     * 按heightScale来缩放LayoutHeight
     */
    public static boolean setScaledLayoutHeight(View view, int id) {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        float defaultHeight = context.getResources().getDimension(id);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = ((View) view.getParent()).getLayoutParams();
        }

        if (params == null) {
            return false;
        }
        // The product is truncated; 100 px with heightScale 1.422 gives 142.
        params.height = (int) (defaultHeight * heightScale);
        view.setLayoutParams(params);
        return true;
    }

    public static boolean setScaledTextSize(TextView view, int textSizeDimen) {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        float size = context.getResources().getDimension(textSizeDimen);
        // This uses widthScale, not textScale, so it differs from scaleTextSize on screens where
        // textScale takes heightScale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * widthScale);
        return true;
    }

    /**
     * 按照widthScale进行缩放尺寸
     */
    public static boolean setScaledSize(View view, int widthId, int heightId) {
        Context context = view.getContext();
        float defaultWidth = context.getResources().getDimension(widthId);
        float defaultHeight = context.getResources().getDimension(heightId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = ((View) view.getParent()).getLayoutParams();
        }

        if (params == null) {
            return false;
        }
        params.width = (int) (defaultWidth * widthScale);
        // Height is also multiplied by widthScale, which keeps the resource aspect ratio: 100 x 50
        // px with widthScale 1.2 becomes 120 x 60.
        params.height = (int) (defaultHeight * widthScale);
        view.setLayoutParams(params);
        return true;
    }

    public static float getTextScale() {
        return textScale;
    }

    public static float getScaledDensity() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Falls back to 1, meaning no scaling, when the metrics object is absent.
        return metrics == null ? 1f : metrics.scaledDensity;
    }

    public static void initDensity() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (metrics == null) {
            // density then keeps its initial value of 1.
            return;
        }

        density = metrics.density;
    }

    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }

        Rect bounds = new Rect();
        // The hit rect is in the parent's coordinates, so the event's X and Y must be relative to
        // that same parent.
        view.getHitRect(bounds);
        Rect fingerBounds = new Rect();
        // The touch point becomes a zero-size rect with truncated coordinates.
        fingerBounds.left = fingerBounds.right = (int) event.getX();
        fingerBounds.top = fingerBounds.bottom = (int) event.getY();

        // Rect.intersects uses strict comparisons, so points on an edge are outside: for bounds 0
        // to 100, x = 0 gives false and x = 50 gives true.
        return bounds.intersects(
                fingerBounds.left, fingerBounds.top,
                fingerBounds.right, fingerBounds.bottom
        );
    }

    public static boolean isLandscape() {
        final Configuration configuration = Resources.getSystem().getConfiguration();
        // Reads the system configuration, not an Activity's, so the result reflects the
        // device-wide orientation.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Returns the declared layout width, which may be -1 or -2 rather than a measured size; 0
        // means the view has no params.
        return params == null ? 0 : params.width;
    }

    public static int getViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params == null ? 0 : params.height;
    }


    public static int getScreenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // A missing metrics object yields 0, which makes initScales keep its previous scales.
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics == null ? 0 : metrics.heightPixels;
    }

    public static String getScreenSizeString() {
        // Formatted as width*height, for example 1080*2340.
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public static int getCachedRotation() {
        // Returns -1 until getDisplayRotation has run once.
        return displayRotation;
    }

    public static int getDisplayRotation(Context context) {
        // Queries the WindowManager only when the cache holds -1, which it does until the first
        // call here.
        if (displayRotation == -1) {
            WindowManager wm = (WindowManager) SystemServiceUtils.getSystemService(context, Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Holds a Surface rotation constant from 0 to 3 and is kept until displayRotation is
            // set back to -1, so later orientation changes are not seen.
            displayRotation = display.getRotation();
        }
        return displayRotation;
    }

    /**
     * Public and mutable; setting it to -1 makes the next getDisplayRotation call query the
     * display again.
     */
    public static int displayRotation = -1;

}

/*
 * Extension helpers for Android UI code: guarded Navigation calls from fragments, TextView setters
 * that clear or hide the view when the text is empty, ViewModel lookup, color parsing,
 * GradientDrawable setup, drawable tinting and resource lookups. Every fragment navigation helper
 * first checks isInvalidFragment and turns any Throwable into a null result. The color helpers
 * build on each other: parseColorOrResource falls back to resolveColor, and the gradient list
 * helper parses each entry with parseColorOrDefault. Resource helpers read from
 * ToolsService.impl.context, while the view helpers use the view's own context.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.tools.utils.GeoUtil
import com.didi.sdk.tools.utils.TextUtil
import kotlin.math.max
import kotlin.math.min

/**
 * A fragment is invalid when it is null, being removed, or not added, and the navigation helpers
 * below then do nothing.
 */
fun Fragment?.isInvalidFragment(): Boolean = this === null || this.isRemoving || !this.isAdded

/**
 * Result is null when skipped or when the lookup or pop throws; otherwise it is NavController's
 * Boolean, which is false when nothing could be popped.
 */
fun Fragment?.popBackStack() = if (isInvalidFragment()) {
    null
} else {
    // findNavController throws when the fragment has no NavHost ancestor, so the catch keeps that
    // case from crashing the caller.
    try {
        this?.findNavController()?.popBackStack()
    } catch (throwable: Throwable) {
        null
    }
}

/**
 * Pops back to destinationId, and with inclusive set to true also removes that destination; null
 * here means skipped or failed, which differs from NavController returning false.
 */
fun Fragment?.popBackStackTo(
    @IdRes destinationId: Int,
    inclusive: Boolean = false
): Boolean? = if (isInvalidFragment()) {
    null
} else {
    try {
        this?.findNavController()?.popBackStack(destinationId, inclusive)
    } catch (throwable: Throwable) {
        null
    }
}

/**
 * 将非空字符串添加到文本视图中，否则将文本视图设置为空
 * @param str 要设置为文本视图的字符串。
 * @param styleSetter 设置字符串后调用的lambda。
 * @param emptyStyleSetter 设置空字符串后调用的lambda。
 */
@JvmOverloads
fun TextView.setTextOrEmpty(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null,
    emptyStyleSetter: ((TextView) -> Unit)? = null
): Any? =
    str
        ?.let { text ->
            if (TextUtil.isEmptyText(text.toString())) {
                // Text judged empty by TextUtil is mapped to null so that it takes the same
                // clearing branch as a null str.
                null
            } else {
                text
            }
        }
        ?.apply(this::setText)
        ?.also { styleSetter?.invoke(this) }
        ?: run {
            // Reached for a null or empty str; the result is then the emptyStyleSetter call result
            // or null. For "abc" the text is set, styleSetter runs and "abc" is returned instead.
            setText("")
            emptyStyleSetter?.invoke(this)
        }

/**
 * 给定可以为空的文本设置文本可见性，
 * ## TextUtil.isEmptyText(text)为true时不进行文本的设置，改为GONE，否则更改文本，并设置文本为VISIBLE
 * @param styleSetter 获取调用setText后的回调
 */
@JvmOverloads
fun TextView.setTextOrGone(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null
): Any = str
    ?.let { txt ->
        if (TextUtil.isEmptyText(txt.toString())) {
            // 如果文本为空，则不进行赋值操作
            null
        } else {
            // Non-empty text goes on to setText, then styleSetter, then VISIBLE, so styleSetter
            // runs before the view is shown; empty text only sets GONE and keeps the old text.
            txt
        }
    }?.apply(this::setText)
    ?.also { styleSetter?.invoke(this) }
    ?.also { visibility = View.VISIBLE } ?: run { visibility = View.GONE }

/**
 * ViewModelProvider returns the instance kept in this owner's store, so repeated calls give the
 * same ViewModel, but configLiveData runs on every call, not just at creation.
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T =
    ViewModelProvider(this).get(T::class.java).apply(configLiveData)

/**
 * Same lookup with an explicit owner, which lets several fragments share one activity-scoped
 * ViewModel.
 */
inline fun <reified T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    configLiveData: T.() -> Unit = {}
): T =
    ViewModelProvider(owner).get(T::class.java).apply(configLiveData)

/**
 * 调用此函数来导航到目标。
 * @param args 可以为 null 的参数 Bundle。
 */
fun Fragment?.navigateToDestination(@IdRes resId: Int, @Nullable args: Bundle? = null) =
    if (isInvalidFragment()) {
        null
    } else {
        try {
            // with makes the controller the receiver; a null controller gives null just like the
            // repeat-destination case.
            with(this?.findNavController()) {
                // 当前已在目标页面时不重复跳转
                if (this == null || (currentDestination?.id == resId)) {
                    null
                } else {
                    navigate(resId, args)
                }
            }
        } catch (t: Throwable) {
            null
        }
    }

/**
 * The cast is unchecked: with attachToParent false T must fit the layout's root view, and with
 * true inflate returns this ViewGroup itself.
 */
fun <T : View> ViewGroup.inflate(
    @LayoutRes layout: Int, attachToParent: Boolean = false
): T =
    LayoutInflater.from(context).inflate(layout, this, attachToParent) as T

/**
 * 生成 Spanned（转换结果为空时，将生成空的 SpannableString）
 *
 * @param color 突出显示的文本颜色
 */
fun String?.fromColoredHtml(
    color: String
): Spanned {
    // Flag 0 is the legacy HTML mode; a null result from TextUtil yields an empty SpannableString,
    // so callers never get null.
    val coloredText = TextUtil.toHighlightedHtml(this, color)?.let { Html.fromHtml(it, 0) }
    return coloredText ?: SpannableString("")
}

/** Pixels for density pixel value.  */
fun Number.dpToPxFloat(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * Null or unparsable strings return default, e.g. "#FF0000" gives 0xFFFF0000 while "#12" gives 0.
 */
fun String?.parseColorOrDefault(@ColorInt default: Int = 0): Int = this?.let {
    try {
        Color.parseColor(it)
    } catch (throwable: Throwable) {
        default
    }
} ?: default

/**
 * The receiver is a color resource ID; zero or negative IDs give transparent without any resource
 * lookup.
 */
fun Int.resolveColor(): Int =
    if (this <= 0) {
        Color.TRANSPARENT
    } else {
        ContextCompat.getColor(ToolsService.impl.context, this)
    }

/**
 * 将字符串解析为颜色值，解析失败时使用颜色资源 default 的颜色
 */
fun String?.parseColorOrResource(@ColorRes default: Int = android.R.color.transparent): Int =
    this?.let {
        // getOrDefault's argument is evaluated eagerly, so the default resource is resolved even
        // when parsing succeeds.
        runCatching { Color.parseColor(it) }.getOrDefault(default.resolveColor())
    } ?: default.resolveColor()

/**
 * Equal colors give a solid fill through setColor, while different ones set a two-stop gradient.
 * cornerRadii takes an x/y pair per corner, clockwise from top-left, hence each radius twice.
 */
@JvmOverloads
fun GradientDrawable.setGradientFromColors(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: Orientation = Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable =
    apply {
        if (startColor == endColor) {
            setColor(startColor)
        } else {
            colors = intArrayOf(startColor, endColor)
        }
        orientation = gradientOrientation
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius, // 左上角
            topRightRadius, topRightRadius, // 右上角
            bottomRightRadius, bottomRightRadius, // 右下角
            bottomLeftRadius, bottomLeftRadius // 左下角
        )
    }

// 至少两个颜色时设置渐变色，否则只使用第一个颜色（若有）
@JvmOverloads
fun GradientDrawable.setGradientFromColorList(
    colorStrList: List<String?>?,
    gradientOrientation: Orientation = Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0F
): GradientDrawable {
    // Each entry is parsed, and null or unparsable entries become 0 (transparent) stops rather
    // than being dropped: ["#FFFFFF", null, "#000000"] gives white, transparent, black.
    if (colorStrList != null && colorStrList.size >= 2) {
        colorStrList.map {
            it.parseColorOrDefault()
        }.toIntArray().also {
            colors = it
        }
        orientation = gradientOrientation
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,// 左上角
            topRightRadius, topRightRadius,// 右上角
            bottomRightRadius, bottomRightRadius,// 右下
            bottomLeftRadius, bottomLeftRadius// 左下角
        )
    } else {
        // A null or empty list leaves the current color untouched, and only orientation and radii
        // change.
        val firstColor: Int? =
            colorStrList?.let {
                it.firstOrNull()?.parseColorOrDefault()
            }
        firstColor?.also(this::setColor)

        orientation = gradientOrientation
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,// 左上角
            topRightRadius, topRightRadius,// 右上角
            bottomRightRadius, bottomRightRadius,// 右下
            bottomLeftRadius, bottomLeftRadius// 左下角
        )

    }
    return this
}

/**
 * 根据 drawable 资源 ID 获取 Drawable，如果 colorResId 不为空，用该颜色资源的颜色着色
 * @receiver drawable 资源 ID
 * @param colorResId 着色的颜色资源 ID
 *
 * @return 一个可绘制对象。
 */
@JvmOverloads
fun Int.getTintedDrawable(@ColorRes colorResId: Int? = null): Drawable? =
    ContextCompat.getDrawable(ToolsService.impl.context, this)
        ?.run {
            // mutate() comes before tinting so the tint does not leak into other drawables sharing
            // the resource's constant state; without colorResId the drawable is returned as
            // loaded.
            colorResId?.let { mutate().also { drawable -> DrawableCompat.setTint(drawable, it.resolveColor()) } }
                ?: this
        }

/**
 * Same as getTintedDrawable, but takes a color int that is already resolved.
 */
@JvmOverloads
fun Int.getTintedDrawableByColor(
    @ColorInt colorInt: Int? = null
): Drawable? =
    ContextCompat.getDrawable(ToolsService.impl.context, this)
        ?.run { colorInt?.let { mutate().also { drawable -> DrawableCompat.setTint(drawable, it) } } ?: this }


/**
 * 获取带透明度的drawable，alpha 取值限制在 0~1
 */
@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? =
    ContextCompat.getDrawable(ToolsService.impl.context, this)?.mutate()?.apply {
        // Clamping maps 1.5 to 255, -0.2 to 0 and 0.5 to 127, since 127.5 is truncated; mutate
        // keeps the alpha off other users of the resource.
        val alphaValue = max(min(alpha, 1f), 0f)
        setAlpha((alphaValue * 255).toInt())
    }

/**
 * 使用 TextUtil 将文本中的 targetSymbol 按给定颜色高亮显示。
 * @param targetSymbol 要高亮的目标字符。
 * @param color 用于突出显示的颜色。
 *
 * @return 高亮后的文本，文本或结果为空时返回空的 SpannableString。
 */
fun String?.highlightSymbol(targetSymbol: String, @ColorInt color: Int): Spannable =
    this?.run {
        // TextUtil's result is returned as is; only a null receiver yields the empty
        // SpannableString.
        TextUtil.highlightTarget(this, targetSymbol, color)
    } ?: SpannableString("")

/**
 * Non-positive IDs give "" without a lookup; params fill the format specifiers in order.
 */
fun Int.getFormattedString(vararg params: Any?): String =
    if (this <= 0) {
        ""
    } else {
        ToolsService.impl.context.resources.getString(this, *params)
    }

/**
 * The receiver is a layout ID inflated with ToolsService.impl.context, so the views get that
 * context's theme rather than the parent's.
 */
fun <T : View> Int.inflate(
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T =
    LayoutInflater.from(ToolsService.impl.context).inflate(this, parent, attachToParent) as T

/**
 * Inflates with this view's context but can attach to a different parent; the cast is unchecked as
 * in the ViewGroup version.
 */
fun <T : View> View.inflate(
    @LayoutRes layout: Int, parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T =
    LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T

/**
 * 通过 NavDirections 导航到目标。
 */
fun Fragment?.navigateToDirections(
    navDirections: NavDirections
): Unit? =
    if (isInvalidFragment()) {
        null
    } else {
        try {
            // Unit on success, null when skipped or when navigate throws, for example when the
            // action is not valid from the current destination.
            this?.findNavController()?.navigate(navDirections)
        } catch (throwable: Throwable) {
            null
        }
    }

/**
 * 将 dp 值转换为像素值（取整）。
 * @receiver 要转换的 dp 数值
 * @return 像素值。
 */
fun Number.dpToPx(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Uses the same non-positive ID guard as getFormattedString, returning "" for 0.
 */
fun Int.getStringFromResource(): String =
    if (this <= 0) {
        ""
    } else {
        ToolsService.impl.context.getString(this)
    }

/**
 * 获取尺寸资源对应的像素大小。
 * @receiver 尺寸资源的 ID。
 *
 * @return 像素尺寸
 */
fun Int.getDimenPixelSize(): Int =
    ToolsService.impl.context.resources.getDimensionPixelSize(this)

/**
 * 判断是否为无效 Poi（为空或经纬度无效）
 * @receiver Poi 要检查的 POI。
 * @return 是否为无效 Poi。
 */
fun MapServiceProvider.Poi?.isInvalidPoi(): Boolean =
    this === null || !GeoUtil.isValid(latitude, longitude)

/**
 * 从 View 的 context 获取 Activity，context 为 ContextWrapper 时逐层取其 baseContext
 * @receiver 要检索关联活动的视图。
 *
 * @return 一个可为 null 的 Activity 。
 */
fun View?.getActivityFromView(): Activity? =
    when (val context = this?.context) {
        is Activity -> context
        is ContextWrapper ->
            generateSequence(context.baseContext) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as? Activity
        else -> null
    }

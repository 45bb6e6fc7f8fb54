package com.didi.sdk.tools.utils.ktx

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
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
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.didi.sdk.tools.utils.TextUtil

/**
 * @param default default argb color if the receiver parse is failed.
 */
fun String?.parseColorOrDefault(@ColorInt default: Int = 0): Int {
  // parseColor throws on null or malformed input; any such failure yields the default instead.
  return try {
    Color.parseColor(this)
  } catch (throwable: Throwable) {
    default
  }
}

/**
 * @param default default color resources if the receiver parse is failed.
 */
fun String?.parseColorOrResource(
  @ColorRes default: Int = android.R.color.transparent
): Int {
  // The fallback resource is resolved before parsing, so a bad resource id fails here even when
  // the string parses.
  val defaultColorInt = default.resolveColorRes()
  return try {
    Color.parseColor(this)
  } catch (throwable: Throwable) {
    defaultColorInt
  }
}

/**
 * Fragment 不存在、正在移除或未添加时视为不可用。
 */
fun Fragment?.isFragmentUnavailable(): Boolean =
  this == null || isRemoving || !isAdded

/**
 * 执行回退操作。
 *
 * @return 回退结果；Fragment 不可用或回退异常时返回 null。
 */
fun Fragment?.popBackStack(): Boolean? {
  // runCatching turns any throw from findNavController or popBackStack, such as a Fragment with no
  // NavHost, into a null result instead of a crash.
  return kotlin.runCatching {
    // The unavailable check only filters a non-null Fragment; a null receiver also gives null
    // here, so findNavController is never called on a removed or detached Fragment.
    val navController = if (this?.isFragmentUnavailable() == true) null else this
    navController?.findNavController()?.popBackStack()
  }.getOrNull()
}

/**
 * 执行回退操作。
 *
 * @param destinationId   需要回退到的目的地ID。
 * @param inclusive       为 `true` 时 [destinationId] 本身也会出栈。
 * @return 回退结果；Fragment 不可用或回退异常时返回 null。
 */
fun Fragment?.popBackStackTo(@IdRes destinationId: Int, inclusive: Boolean = false): Boolean? {
  return kotlin.runCatching {
    val navController = if (this?.isFragmentUnavailable() == true) null else this
    navController?.findNavController()?.popBackStack(destinationId, inclusive)
  }.getOrNull()
}

/**
 * 将字符串转换为带颜色的 Spanned（类似 HTML 文本），用于设置到 TextView 上。
 * @param color 颜色值
 */
fun String?.toColoredSpanned(color: String): Spanned {
  return TextUtil.toColorHtml(this, color)?.let {
    Html.fromHtml(it, 0)
  } ?: SpannableString("")
}

/**
 * 将字符串转换为高亮 Spannable。
 * @param targetSymbol 字符串中需要高亮显示的目标符号
 * @param color 高亮/标注-颜色值
 */
fun String?.toHighlightedSpannable(targetSymbol: String, @ColorInt color: Int): Spannable {
  return if (this == null) SpannableString("") else
    TextUtil.highlightTargetText(this, targetSymbol, color) ?: SpannableString("")
}

/**
 * 设置文本框文字。
 * @param str 设置给 TextView 的文本，为 null 或空时设置为空字符串
 * @param styleSetter 设置成功时，给 TextView 设置的风格
 * @param emptyStyleSetter 文本为空时，给 TextView 设置的风格
 * @return 设置成功时返回该文本
 */
@JvmOverloads
fun TextView.setTextOrElse(
  str: CharSequence?,
  styleSetter: ((TextView) -> Unit)? = null,
  emptyStyleSetter: ((TextView) -> Unit)? = null
): Any? {
  str?.let {
    // A blank or empty string counts as absent, the same as null, so the empty branch below
    // handles both.
    val content = if (TextUtil.isEmpty(it.toString())) null else it
    if (content != null) {
      text = content
      styleSetter?.invoke(this)
      return content
    }
  }
  // The text is cleared before the empty style runs, so that style sees an empty TextView; the
  // return value is whatever the empty styler gives, or null.
  text = ""
  return emptyStyleSetter?.invoke(this)
}

/**
 * 设置文本框文字。若字符串为 null 或空字符串，则隐藏 TextView。
 * @param str 设置给 TextView 的文本
 * @param styleSetter 设置文本后回调，允许修改 TextView 属性
 * @return 设置成功时返回该文本
 */
@JvmOverloads
fun TextView.setTextVisibilityWith(
  str: CharSequence?,
  styleSetter: ((TextView) -> Unit)? = null
): Any {
  str?.let {
    val content = if (TextUtil.isEmpty(it.toString())) null else it
    if (content != null) {
      text = content
      styleSetter?.invoke(this)
      visibility = View.VISIBLE
      return content
    }
  }
  // Only visibility changes here; the previous text stays set while the view is hidden.
  visibility = View.GONE
  return Unit
}

/**
 * 配置 GradientDrawable：双色渐变（两色相同时为纯色）以及圆角、方向配置。
 * @param startColor 渐变颜色 - 开始颜色
 * @param endColor 渐变颜色 - 结束颜色
 * @param gradientOrientation 渐变颜色 - 方向
 * @param topLeftRadius 圆角 - top left
 * @param topRightRadius 圆角 - top right
 * @param bottomRightRadius 圆角 - bottom right
 * @param bottomLeftRadius 圆角 - bottom left
 */
@JvmOverloads
fun GradientDrawable.applyGradientCorners(
  @ColorInt startColor: Int,
  @ColorInt endColor: Int = startColor,
  gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
  topLeftRadius: Float = 0f,
  topRightRadius: Float = 0f,
  bottomRightRadius: Float = 0f,
  bottomLeftRadius: Float = 0f,
): GradientDrawable {
  // Equal colors go through setColor as a solid fill, because a two-stop gradient of one color
  // draws the same result at greater cost.
  if (startColor == endColor) {
    this.setColor(startColor)
  } else {
    this.colors = intArrayOf(startColor, endColor)
  }
  orientation = gradientOrientation
  // GradientDrawable takes eight radii, an x and y pair per corner, clockwise from top left; each
  // corner gets the same value for both, so corners stay circular.
  cornerRadii = floatArrayOf(
    topLeftRadius, topLeftRadius,
    topRightRadius, topRightRadius,
    bottomRightRadius, bottomRightRadius,
    bottomLeftRadius, bottomLeftRadius,
  )
  return this
}

/**
 * 配置 GradientDrawable：多色渐变、渐变起始方向、圆角配置。
 * 颜色少于两个时，使用第一个颜色作为纯色。
 * @param colorStrList 多色渐变颜色列表
 * @param gradientOrientation 渐变颜色 - 方向
 * @param topLeftRadius 圆角 - top left
 * @param topRightRadius 圆角 - top right
 * @param bottomRightRadius 圆角 - bottom right
 * @param bottomLeftRadius 圆角 - bottom left
 */
@JvmOverloads
fun GradientDrawable.applyGradientListCorners(
  colorStrList: List<String?>?,
  gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
  topLeftRadius: Float = 0f,
  topRightRadius: Float = 0f,
  bottomRightRadius: Float = 0f,
  bottomLeftRadius: Float = 0f,
): GradientDrawable {
  // Only lists of two or more entries become a gradient; each unparseable entry turns into 0
  // (transparent) rather than failing, so ["#FF0000", "bad"] fades from red to transparent.
  colorStrList?.takeIf { it.size >= 2 }?.map { it.parseColorOrDefault() }?.toIntArray()?.let {
    this.colors = it
    this.orientation = gradientOrientation
    cornerRadii = floatArrayOf(
      topLeftRadius, topLeftRadius,
      topRightRadius, topRightRadius,
      bottomRightRadius, bottomRightRadius,
      bottomLeftRadius, bottomLeftRadius,
    )
    return this
  }
  // With fewer than two colors only the first one, if present, is applied as a solid color; an
  // empty or null list leaves the existing fill untouched.
  colorStrList?.getOrNull(0)?.let {
    setColor(it.parseColorOrDefault())
  }
  orientation = gradientOrientation
  cornerRadii = floatArrayOf(
    topLeftRadius, topLeftRadius,
    topRightRadius, topRightRadius,
    bottomRightRadius, bottomRightRadius,
    bottomLeftRadius, bottomLeftRadius,
  )
  return this
}

/**
 * 配置 GradientDrawable：配置描边颜色和宽度以及圆角。
 * @param strokeWidth 边框宽度
 * @param strokeColor 边框颜色
 * @param topLeftRadius 圆角 - top left
 * @param topRightRadius 圆角 - top right
 * @param bottomRightRadius 圆角 - bottom right
 * @param bottomLeftRadius 圆角 - bottom left
 */
@JvmOverloads
fun GradientDrawable.applyStrokeRadius4(
  strokeWidth: Int,
  strokeColor: Int,
  topLeftRadius: Float = 0f,
  topRightRadius: Float = 0f,
  bottomRightRadius: Float = 0f,
  bottomLeftRadius: Float = 0f,
): GradientDrawable {
  setStroke(strokeWidth, strokeColor)
  cornerRadii = floatArrayOf(
    topLeftRadius, topLeftRadius,
    topRightRadius, topRightRadius,
    bottomRightRadius, bottomRightRadius,
    bottomLeftRadius, bottomLeftRadius,
  )
  return this
}

/**
 * 使用 [ViewGroup] 的 context 填充布局，并以该 [ViewGroup] 作为父布局。
 *
 * @param layout 布局资源 id。
 *
 * @param attachToParent 是否将填充出的 View 添加到该 [ViewGroup] 中。
 *
 * @return 通过 xml 转的 [View] 的实例。
 */
fun <T : View> ViewGroup.inflate(
  @LayoutRes layout: Int,
  attachToParent: Boolean = false
): T {
  // The cast is unchecked; a layout whose root is not T fails with ClassCastException at the call
  // site.
  @Suppress("UNCHECKED_CAST")
  return LayoutInflater.from(context).inflate(layout, this, attachToParent) as T
}

/**
 * 使用 [View] 的 context 填充布局。
 *
 * @param layout 布局资源 id。
 *
 * @param parent 父布局，可为空。
 *
 * @param attachToParent 是否将填充出的 View 添加到 [parent] 中。
 *
 * @return 通过 xml 转的 [View] 的实例。
 */
fun <T : View> View.inflate(
  @LayoutRes layout: Int,
  parent: ViewGroup? = null,
  attachToParent: Boolean = false
): T {
  @Suppress("UNCHECKED_CAST")
  return LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T
}

/**
 * 使用应用 Context 填充布局。
 *
 * @param layout 布局资源 id。
 *
 * @param parent 父布局，可为空。
 *
 * @param attachToParent 是否将填充出的 View 添加到 [parent] 中。
 *
 * @return 通过 xml 转的 [View] 的实例。
 */
fun <T : View> inflate(
  @LayoutRes layout: Int,
  parent: ViewGroup? = null,
  attachToParent: Boolean = false
): T {
  @Suppress("UNCHECKED_CAST")
  return LayoutInflater.from(AppContextHolder.getAppContext()).inflate(layout, parent, attachToParent) as T
}

/**
 * Dp 单位转 Px 单位，结果截断取整；
 */
fun Number.dipToPx(): Int = TypedValue.applyDimension(
  TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
).toInt()

/**
 * Dp 单位转 Px float 单位；
 */
fun Number.dipToPxFloat(): Float = TypedValue.applyDimension(
  TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
)

/**
 * 获取以自身为作用域的 ViewModel。
 * @param configLiveData 获取到 ViewModel 后对其进行的配置
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(
  configLiveData: (T.() -> Unit) = {}
) = ViewModelProvider(this).get(T::class.java).apply(configLiveData)

/**
 * 获取以 [owner] 为作用域的 ViewModel。
 * @param configLiveData 获取到 ViewModel 后对其进行的配置
 */
inline fun <reified T : ViewModel> getViewModel(
  owner: ViewModelStoreOwner,
  configLiveData: (T.() -> Unit) = {}
) = ViewModelProvider(owner)[T::class.java].apply(configLiveData)

/**
 * 根据字符串资源 id 获取字符串，id 小于等于 0 时返回空字符串。
 */
fun Int.getStringOrEmpty() =
  if (this <= 0) "" else AppContextHolder.getAppContext().getString(this)

/**
 * 根据字符串资源 id 获取格式化后的字符串，id 小于等于 0 时返回空字符串。
 */
fun Int.getStringFormatted(vararg params: Any?) =
  if (this <= 0) "" else AppContextHolder.getAppContext().resources.getString(
    this,
    *params
  )

/**
 * @param alpha 透明度百分比，(1，0)区间的浮点数
 */
@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? {
  var tempAlpha = alpha
  if (tempAlpha > 1f) tempAlpha = 1f
  if (tempAlpha < 0f) tempAlpha = 0f
  // The clamped fraction is scaled to the 0..255 alpha range, so 0.5 gives 127 after truncation.
  val drawableInt = (tempAlpha * 0xff).toInt()
  // mutate() gives this drawable its own state, so the alpha change does not spread to other users
  // of the same resource.
  return ContextCompat.getDrawable(AppContextHolder.getAppContext(), this)?.mutate()
    ?.apply { setAlpha(drawableInt) }
}

/**
 * @param colorInt tint 颜色
 */
@JvmOverloads
fun Int.getDrawableWithColorInt(@ColorInt colorInt: Int? = null): Drawable? {
  return ContextCompat.getDrawable(AppContextHolder.getAppContext(), this)?.let { drawable ->
    if (colorInt == null) drawable else drawable.mutate().apply {
      DrawableCompat.setTint(this, colorInt)
    }
  }
}

/**
 * @param colorResId tint 颜色
 */
@JvmOverloads
fun Int.getDrawableWithColorRes(@ColorRes colorResId: Int? = null): Drawable? {
  return ContextCompat.getDrawable(AppContextHolder.getAppContext(), this)?.let { drawable ->
    if (colorResId == null) drawable else drawable.mutate().apply {
      DrawableCompat.setTint(this, colorResId.resolveColorRes())
    }
  }
}

/**
 * 根据颜色资源 id 获取实际的颜色值，id 小于等于 0 时返回 0。
 */
fun Int.resolveColorRes(): Int = if (this <= 0) 0 else
  ContextCompat.getColor(AppContextHolder.getAppContext(), this)

/**
 * Fragment 导航到指定目的地；当前目的地已是 [resId] 时不跳转。
 *
 * @param resId 目的节点 id
 * @param args 前往目的节点时所携带的参数，[Construct Bundle][androidx.core.os.bundleOf]
 * @return 跳转成功时返回 Unit；Fragment 不可用、未跳转或跳转异常时返回 null。
 */
fun Fragment?.navigateTo(@IdRes resId: Int, args: Bundle? = null): Unit? {
  return kotlin.runCatching {
    val navController = if (this?.isFragmentUnavailable() == true) null else this
    // Skipping the call when the current destination already has resId keeps a repeated tap from
    // stacking a second copy; the result is then null, the same as for an unavailable Fragment.
    navController?.findNavController()?.takeIf { it.currentDestination?.id != resId }
      ?.navigate(resId, args)
  }.getOrNull()
}

/**
 * Fragment 按 [NavDirections] 导航。
 *
 * @param navDirections 导航方向
 * @return 跳转成功时返回 Unit；Fragment 不可用或跳转异常时返回 null。
 */
fun Fragment?.navigateWithDirections(navDirections: NavDirections): Unit? {
  return kotlin.runCatching {
    val navController = if (this?.isFragmentUnavailable() == true) null else this
    navController?.findNavController()?.navigate(navDirections)
  }.getOrNull()
}

/**
 * 将 View 的 [android.content.Context] 转为 [Activity]
 * @return 转化失败时返回 null
 */
fun View?.findActivity(): Activity? = when (this?.context) {
  is Activity -> this?.context as? Activity
  is ContextWrapper -> generateSequence(this?.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as? Activity
  else -> null
}

/**
 * 根据尺寸资源 id 获取像素值。
 */
fun Int.getDimensionPixelSize(): Int =
  AppContextHolder.getAppContext().resources.getDimensionPixelSize(this)

/*
 * Android view and resource helpers, written as extensions. Resource lookups on a nullable Context
 * return 0, "" or null when the context is null or the lookup throws. Image helpers start Glide
 * requests and swallow any Exception raised while doing so. Text helpers either set a gradient
 * shader or pass highlighting to HighlightUtil and switch visibility. Layout helpers change the
 * view's current layoutParams in place and then assign them back so the view lays itself out
 * again.
 */
package com.kf.universal.pay.onecar.util

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

@ColorInt
fun Context?.getColorSafely(@ColorRes colorId: Int): Int {
    // A null context and a failed lookup both return 0, which as a ColorInt is fully transparent,
    // so callers cannot tell a failure from a real transparent colour.
    return if (this == null) {
        0
    } else {
        try {
            ContextCompat.getColor(this, colorId)
        } catch (ex: Throwable) {
            0
        }
    }
}

fun Context?.getStringSafely(@StringRes strId: Int): String {
    return if (this == null) {
        ""
    } else {
        try {
            this.getString(strId)
        } catch (ex: Throwable) {
            ""
        }
    }
}

fun Context?.getDrawableSafely(@DrawableRes drawableId: Int): Drawable? {
    return if (this == null) {
        null
    } else {
        try {
            ContextCompat.getDrawable(this, drawableId)
        } catch (ex: Throwable) {
            null
        }
    }
}

fun Context?.loadImageWithPlaceholder(
    url: String?,
    @DrawableRes placeholder: Int = 0,
    target: Target<Drawable>
) {
    // Does nothing when the context is null. The same placeholder is used while loading and when
    // loading fails.
    this?.let { context ->
        try {
            Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(target)
        } catch (ex: Exception) { }
    }
}

fun Context?.loadImageWithPlaceholder(
    url: String?,
    placeholder: Int = 0,
    imageView: ImageView
) {
    // Works like the Target overload, but loads into an ImageView, and the placeholder has no
    // resource annotation.
    this?.let { context ->
        try {
            Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView)
        } catch (ex: Exception) { }
    }
}

fun Context?.loadImage(
    url: String?,
    imageView: ImageView
) {
    this?.let { context ->
        try {
            Glide.with(context)
                .load(url)
                .into(imageView)
        } catch (ex: Exception) { }
    }
}

fun Context?.loadResourceIntoView(
    @DrawableRes drawable: Int = 0,
    imageView: ImageView
) {
    this?.let { context ->
        try {
            Glide.with(context)
                .load(drawable)
                .into(imageView)
        } catch (ex: Exception) { }
    }
}

fun TextView.setGradientColor(startColor: Int, endColor: Int) {
    // 计算文本的宽度
    val width = this.paint.textSize * this.text.length

    // The gradient runs from (0,0) to (textSize × character count, textSize), which only estimates
    // the text width. For example, a textSize of 40px and 5 characters gives an end point of (200,
    // 40).
    this.paint?.shader = LinearGradient(
        0f, 0f, width, this.paint.textSize, // 开始点和结束点的坐标
        startColor, endColor, // 渐变色
        Shader.TileMode.CLAMP // 防止颜色重复
    )
}

fun TextView.highLight(
    input: CharSequence?,
    @ColorInt color: Int = Color.parseColor("#FE01A2"),
    dp: Int = 0,
    font: Typeface? = null, // 默认字体
    isBold: Boolean = false, // 是否加粗
    secondPart: HighlightUtil.HighlightRange? = null, // 第二部分高亮
    emptyAction: ((tv: TextView) -> Unit)? = null,
): Boolean {
    // Null or blank input, such as "  ", hides the view unless emptyAction is given. When
    // emptyAction is given it runs instead of hiding the view, and false is returned in both
    // cases.
    if (input.isNullOrBlank()) {
        if (emptyAction != null) {
            emptyAction(this)
        } else {
            this.visibility = View.GONE
        }
        return false
    } else {
        // The view is shown again only when highlighted text is set, so a later non-blank call
        // undoes an earlier hide.
        this.text = HighlightUtil.highlightWithTextSize(
            input.toString(), dp, color, font, isBold, secondPart
        )
        this.visibility = View.VISIBLE
        return true
    }
}

fun String?.buildHighlightText(
    @ColorInt color: Int = 0,
    dp: Int = 0,
    font: Typeface? = null, // 默认字体
    isBold: Boolean = false, // 是否加粗
): CharSequence? {
    // Null input gives null. Any other string is highlighted with no second range.
    if (this == null) {
        return null
    } else {
        return HighlightUtil.highlightWithTextSize(this, dp, color, font, isBold, null)
    }
}

/**
 * 设置 View 的 margin）
 * 参数为 Int.MIN_VALUE 时不修改对应的 margin
 */
fun View.setMargin(
    startPx: Int = Int.MIN_VALUE,
    topPx: Int = Int.MIN_VALUE,
    endPx: Int = Int.MIN_VALUE,
    bottomPx: Int = Int.MIN_VALUE
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // Int.MIN_VALUE means "leave unchanged". Any larger value, negative margins included, is
        // applied. Views whose params are not MarginLayoutParams are left alone.
        if (startPx > Int.MIN_VALUE) {
            marginStart = startPx
        }
        if (topPx > Int.MIN_VALUE) {
            topMargin = topPx
        }
        if (endPx > Int.MIN_VALUE) {
            marginEnd = endPx
        }
        if (bottomPx > Int.MIN_VALUE) {
            bottomMargin = bottomPx
        }
        layoutParams = this
    }
}

fun String?.isUrl(): Boolean = this?.lowercase()?.startsWith("http") == true

fun View.setWidth(px: Int) =
    with(layoutParams) {
        this.width = px
        layoutParams = this
    }

fun View.setHeight(px: Int) =
    with(layoutParams) {
        this.height = px
        layoutParams = this
    }

/**
 * Both sizes are set before one assignment, which gives a single layout request.
 */
fun View.setSize(widthPx: Int, heightPx: Int) =
    with(layoutParams) {
        this.width = widthPx
        this.height = heightPx
        layoutParams = this
    }

/**
 * 设置 View 的 marginStart 属性
 */
fun View.setMarginStart(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // Unlike setMargin, there is no sentinel here, so every value is applied.
        marginStart = px
        layoutParams = this
    }
}

/** The helpers that Kotlin callers reach by the class name. */
object ConstantKit {
    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView) = context.loadImage(url, imageView)
}

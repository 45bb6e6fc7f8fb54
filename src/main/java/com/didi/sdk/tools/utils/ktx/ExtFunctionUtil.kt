/*
 * Extension helpers resolve strings, colors, drawables and dimensions through the application
 * context from AppHolder, convert dp to pixels, parse color strings, inflate layouts and fetch
 * ViewModels. Both inflate helpers share one LayoutInflater in the companion, built lazily from
 * the app context on first use. The extensions are members of ExtFunctionUtil, so callers need an
 * instance in scope.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ExtFunctionUtil {

    companion object {

        private val layoutInflater by lazy {
            LayoutInflater.from(AppHolder.getAppContext())
        }

    }

    fun Int.getString(): String {
        return when {
            // Ids of zero or below skip the resource lookup and yield an empty string.
            this <= 0 -> ""
            else -> AppHolder.getAppContext().getString(this)
        }
    }

    fun Int.getString(vararg params: Any?): String {
        return when {
            this <= 0 -> ""
            else -> AppHolder.getAppContext().resources.getString(this, *params)
        }
    }

    fun Int.getDrawable(): Drawable {
        val resources = AppHolder.getAppContext().resources
        return resources.getDrawable(this)
    }

    @ColorInt
    fun Int.getColor(): Int {
        return when {
            // A non-positive id returns 0, a fully transparent color.
            this <= 0 -> 0
            else -> AppHolder.getAppContext().resources.getColor(this)
        }
    }

    // Converts a dp value to pixels
    fun Number.dpToPx(): Int {
        val value = this.toFloat()
        // Uses system display metrics and truncates, so 1.5 dp at density 2.625 gives 3.9375,
        // returned as 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics).toInt()
    }

    @ColorInt
    fun String?.parseColor(@ColorInt default: Int = 0): Int {
        if (this == null) return default
        // Malformed input such as "#12" makes Color.parseColor throw, and runCatching turns that
        // into the default.
        return kotlin.runCatching { Color.parseColor(this) }.getOrDefault(default)
    }

    fun Int.getDimensionPixelSize(): Int = AppHolder.getAppContext().resources.getDimensionPixelSize(this)

    fun Int.inflate(parent: ViewGroup? = null, attachToParent: Boolean = false) = layoutInflater.inflate(this, parent, attachToParent)

    fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
        // With attachToParent true the inflater returns this parent group, so T must match the
        // parent's type.
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {}): T {
        // The provider returns the same instance per owner and class, yet configLiveData runs on
        // every call, not only when the instance is created.
        return ViewModelProvider(owner).get(T::class.java).apply(configLiveData)
    }

    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        val owner: ViewModelStoreOwner = this
        return ViewModelProvider(owner).get(T::class.java).apply(configLiveData)
    }
}

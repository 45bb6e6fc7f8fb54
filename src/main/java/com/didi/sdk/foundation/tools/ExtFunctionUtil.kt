/*
 * Kotlin extension helpers for resources, view inflation and ViewModel lookup, declared as members
 * of ExtFunctionUtil, so callers can use them only inside an ExtFunctionUtil receiver scope. Most
 * resource helpers read through AppTools.impl.getContext(), while toPx uses the system display
 * metrics instead. Both inflate helpers share one inflater. The ViewModel helpers build a provider
 * on every call and apply a configuration lambda before returning the model.
 */
package com.didi.sdk.foundation.tools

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
        /**
         * Created on first inflate call from AppTools.impl's context and reused afterwards, so
         * that context must be available by then.
         */
        @JvmStatic
        private val layoutInflater : LayoutInflater by lazy { LayoutInflater.from(AppTools.impl.getContext()) }
    }

    /**
     * 获取资源Id对应的dimension像素值
     * @receiver Int resourceId
     */
    fun Int.getDimensionPixelSize() : Int {
        return AppTools.impl.getContext().resources.getDimensionPixelSize(this)
    }

    /**
     * dp像素值转换成px值
     * @receiver Number dp值
     * @return Int
     */
    fun Number.toPx(): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

    /**
     * 获取资源Id对应的color值
     * @receiver Int resourceId
     * @return Int
     */
    @ColorInt
    fun Int.getColor() : Int {
        // Ids of zero or below return 0 (fully transparent) without touching resources, e.g.
        // 0.getColor() gives 0.
        return if(this <= 0) 0 else
            AppTools.impl.getContext().resources.getColor(this)
    }

    /**
     * 获取资源Id对应的Drawable
     * @receiver Int resourceId
     * @return Drawable
     */
    @Suppress("deprecation")
    fun Int.getDrawable2() : Drawable {
        return AppTools.impl.getContext().resources.getDrawable(this)
    }

    /**
     * 解析颜色值字符串
     * @receiver String?
     * @param default Int
     * @return Int
     */
    @ColorInt
    fun String?.parseColor(@ColorInt default: Int = 0) = this?.runCatching { Color.parseColor(this) }?.getOrDefault(default) ?: default

    /**
     * 获取字符串资源
     * @receiver Int
     * @return String
     */
    fun Int.getString2() : String {
        // Ids of zero or below return an empty string instead of calling getString.
        return if(this <= 0)  "" else AppTools.impl.getContext().getString(this)
    }

    /**
     * 返回字符串资源格式化之后的值
     * @receiver Int resId
     * @param params
     * @return String
     */
    fun Int.getFormattedString(vararg params: Any?): String {
        // The params are spread with * as the format arguments of the resource string.
        return if(this <= 0) "" else AppTools.impl.getContext().resources.getString(this, *params)
    }

    /**
     * 对加载ViewModel的操作进行封装，避免频繁使用ViewModelProvider进行加载
     * @receiver ViewModelStoreOwner
     * @param configLiveData Function1<T, Unit>
     * @return T
     */
    @Suppress("UNUSED")
    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        val provider = ViewModelProvider(this)
        // The provider returns the instance already held in the owner's store when there is one,
        // so configLiveData runs again on that same instance at every call.
        val model: T = provider[T::class.java]
        configLiveData.invoke(model)
        return model
    }
    /**
     * Same steps as getSelfViewModel, with the owner passed as a parameter.
     */
    @Suppress("UNUSED")
    inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {}): T {
        val provider = ViewModelProvider(owner)
        val model: T = provider[T::class.java]
        configLiveData.invoke(model)
        return model
    }

    /**
     * LayoutInflate som布局获取具体的某个视图控件
     * @receiver 父容器
     * @param layout layout.xml资源Id
     * @param attachToParent true：加载到父容器中并返回父容器；false：不加载到父容器，直接返回子View
     * @return T
     */
    fun <T: View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
        // The cast is unchecked; with attachToParent true the inflater returns the parent itself,
        // so T must match the parent's type.
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    /**
     * Returns a plain View; with the default null parent, no parent is given for layout params.
     */
    fun Int.inflate5(parent: ViewGroup? = null, attachToParent: Boolean = false) = layoutInflater.inflate(this, parent, attachToParent)

}

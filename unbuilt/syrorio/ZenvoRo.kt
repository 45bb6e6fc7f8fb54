/*
 * Single entry point for image requests. Each static with-method starts a RequestBuilder bound to
 * one host, such as a fragment, view, activity or context. The internal methods hand finished
 * builders to one GlideImageLoader, which is chosen once, when the object is initialised, from the
 * implementations that ServiceLocator returns.
 */
package syrorio

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import zenvoro.GlideImageLoader
import imagetarget.ImageTargetCallback
import spi.ServiceLocator

/************************************************************************************
 * ZenvoRo 是 GlideImageLoader 的门面
 ***********************************************************************************/
object ZenvoRo {

    /**
     * Stays unset if ServiceLocator yields no provider, in which case the first delegating call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sBaseProvider: GlideImageLoader

    /**
     * Runs on first access to ZenvoRo, so the provider is resolved before any method below uses
     * it.
     */
    init {
        loadProvider()
    }


    @JvmStatic
    fun withFragment(fragment: Fragment) = RequestBuilder().setFragment(fragment)

    @JvmStatic
    fun withSupportFragment(xFragment: androidx.fragment.app.Fragment) = RequestBuilder().setSupportFragment(xFragment)


    @JvmStatic
    fun withView(view: View) = RequestBuilder().setView(view)

    @JvmStatic
    fun withActivity(activity: Activity) = RequestBuilder().setActivity(activity)

    @JvmStatic
    fun withFragmentActivity(activity: FragmentActivity) = RequestBuilder().setFragmentActivity(activity)

    @JvmStatic
    fun withContext(context: Context) = RequestBuilder().setContext(context)


    /** 在通过以上方法创建 Glide 请求后，通过 load 方法执行请求 **/
    internal fun load(builder: RequestBuilder) {
        // Defaults are applied first, so the loader receives the completed request.
        sBaseProvider.applyDefaults(builder)
        sBaseProvider.load(builder)
    }


    internal fun <R> into(builder: TargetRequest<R>, imageView: ImageView) {
        sBaseProvider.into(builder, imageView)
    }


    internal fun <R> clear(builder: TargetRequest<R>) {
        sBaseProvider.clear(builder)
    }


    internal fun <R> into(builder: TargetRequest<R>, targetWrapper: ImageTargetCallback<R>) {
        sBaseProvider.into(builder, targetWrapper)
    }


    internal fun download(builder: RequestBuilder) {
        sBaseProvider.download(builder)
    }


    // 使用找到的最后一个 GlideImageLoader
    private fun loadProvider() {
        // Each iteration overwrites the field, so with three providers only the third is kept.
        for (provider in ServiceLocator.load(GlideImageLoader::class.java)) {
            sBaseProvider = provider
        }
    }
}

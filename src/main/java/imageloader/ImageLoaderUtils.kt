/*
 * Picks a Glide RequestManager tied to a usable host (context, view or fragment) and builds a
 * Drawable request from a loosely typed source. managerForContext runs unwrapActivity first, so an
 * Activity that ActivityUtils reports invalid yields null and no request starts.
 */
package imageloader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

import com.didi.sdk.tools.utils.ActivityUtils

import java.io.File

internal class ImageLoaderUtils {
    companion object {
        fun managerForContext(context: Context): RequestManager? {
            val activity: Context? = unwrapActivity(context)
            return if (null != activity) {
                // Smart casts select Glide's FragmentActivity, Activity or Context overload of
                // with; FragmentActivity is tested first because it is also an Activity.
                if (activity is FragmentActivity) {
                    Glide.with(activity)
                } else if (activity is Activity) {
                    Glide.with(activity)
                } else {
                    Glide.with(activity as Context)
                }
            } else null
        }

        /**
         * Each branch smart-casts so the matching load overload is chosen; any other type, such as
         * a Long, falls through to load(Any?).
         */
        fun buildRequest(reqManager: RequestManager, res: Any): RequestBuilder<Drawable> {
            return if (res is String) {
                reqManager.load(res as String)
            } else if (res is Int) {
                reqManager.load(res as Int)
            } else if (res is File) {
                reqManager.load(res as File)
            } else if (res is Uri) {
                reqManager.load(res as Uri)
            } else if(res is ByteArray){
                reqManager.load(res as ByteArray)
            } else if(res is Bitmap){
                reqManager.load(res as Bitmap)
            } else if(res is Drawable){
                reqManager.load(res as Drawable)
            }else{
                reqManager.load(res)
            }
        }

        fun managerForView(view: View): RequestManager?{
            // A detached view yields null so callers can skip loading.
            return if(view.isAttachedToWindow){
                Glide.with(view)
            }else null
        }

        fun managerForFragment(fragment: Fragment): RequestManager?{
            // Gives null for a fragment being removed or not yet added.
            return if(fragment.isRemoving|| !fragment.isAdded){
                null
            }else Glide.with(fragment)
        }

        /**
         * 获取可用的 context：包装了 Activity 时取出该 Activity，Activity 不可用时返回 null
         */
        fun unwrapActivity(context: Context): Context? {
            // Activity is tested before ContextWrapper because an Activity is itself a
            // ContextWrapper. Only one wrapper level is unwrapped: a wrapper around a valid
            // Activity gives that Activity, one around an invalid Activity gives null, and any
            // other wrapper is returned as is.
            return if (context is Activity) {
                if (!ActivityUtils.isActivityInvalid(context)) {
                    context
                } else null
            } else if (context !is ContextWrapper) {
                context
            } else if (context.getBaseContext() !is Activity) {
                context
            } else if (!ActivityUtils.isActivityInvalid(context.getBaseContext() as? Activity)) {
                context.getBaseContext()
            } else null
        }

    }
}

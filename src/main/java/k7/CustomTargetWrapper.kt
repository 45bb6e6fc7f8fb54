/*
 * Adapts Glide's CustomTarget, sized by the given width and height, to a nullable
 * ImageTargetCallback. Each lifecycle and load event runs any base handling first and is then
 * forwarded, so a null callback leaves only Glide's behavior.
 */
package k7

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import o7.ImageTargetCallback

class CustomTargetWrapper<T>(
    private val targetWrapper: ImageTargetCallback<T>?,
    width: Int,
    height: Int
) : CustomTarget<T>(width, height) {
    override fun onDestroy() {
        super.onDestroy()
        targetWrapper?.onDestroy()
    }

    /**
     * There is no super call because CustomTarget declares this method abstract.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        targetWrapper?.onLoadCleared(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        targetWrapper?.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        targetWrapper?.onLoadStarted(placeholder)
    }

    /**
     * The transition is dropped, so only the loaded resource reaches the callback.
     */
    override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
        targetWrapper?.onResourceReady(resource)
    }

    override fun onStart() {
        super.onStart()
        targetWrapper?.onStart()
    }

    override fun onStop() {
        super.onStop()
        targetWrapper?.onStop()
    }
}

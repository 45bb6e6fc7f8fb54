/*
 * Adapts Glide's SimpleTarget to a nullable ImageTargetCallback. Base handling runs first where
 * present, then each event is forwarded, so a null callback leaves only Glide's behavior.
 */
package k7

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import o7.ImageTargetCallback

/**
 * No width or height is passed, so the target size is whatever SimpleTarget's no-argument
 * constructor sets.
 */
class SimpleTargetWrapper<Z>(private val targetWrapper: ImageTargetCallback<Z>?) : SimpleTarget<Z>() {
    override fun onDestroy() {
        super.onDestroy()
        targetWrapper?.onDestroy()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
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
     * The transition is dropped, so the callback receives only the non-null resource.
     */
    override fun onResourceReady(resource: Z & Any, transition: Transition<in Z>?) {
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

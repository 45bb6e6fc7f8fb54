// Stand-in for the image-loading SDK's target callback: the load events of one image target.
package o7

import android.graphics.drawable.Drawable

interface ImageTargetCallback<T> {
    fun onStart()
    fun onStop()
    fun onDestroy()
    fun onLoadStarted(placeholder: Drawable?)
    fun onLoadFailed(errorDrawable: Drawable?)
    fun onLoadCleared(placeholder: Drawable?)
    fun onResourceReady(resource: T)
}

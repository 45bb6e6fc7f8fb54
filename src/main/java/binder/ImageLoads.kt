/*
 * Module-wide ImageView extension built on Glide.
 */
package binder

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the image at the URL (loaded with Glide); an empty URL clears the view. */
internal fun ImageView.load(url: String?) {
    if (url.isNullOrEmpty()) {
        // Clearing cancels a load still pending for this view, so no late image lands after it is
        // emptied.
        Glide.with(this).clear(this)
        setImageDrawable(null)
        return
    }
    Glide.with(this).load(url).into(this)
}

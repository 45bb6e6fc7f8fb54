package nl

import android.widget.ImageView
import binder.load

/** Shows the image at the URL; an empty URL clears the view. */
internal fun ImageView.loadImage(url: String?) = load(url)

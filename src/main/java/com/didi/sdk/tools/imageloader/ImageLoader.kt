/*
 * Builds one Glide request per call, adds the placeholder and error drawables only when their ids
 * are non-zero, wraps an optional LoadListener in a Glide RequestListener and loads into the view.
 * load ties the request to the view and loadImage to the given context; otherwise the two take the
 * same path.
 */
package com.didi.sdk.tools.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads network images into image views with Glide. A listener that returns true from a callback
 * has handled the result itself, and Glide then leaves the view alone.
 */
object ImageLoader {

    /**
     * All four callbacks default to false, so an implementer overrides only the ones it needs and
     * Glide still sets the result on the view.
     */
    interface LoadListener {
        fun onSuccess(): Boolean = false

        fun onFailed(errDrawable: Drawable?): Boolean = false

        fun onLoadSuccess(drawable: Drawable?): Boolean = false

        fun onLoadFailed(): Boolean = false
    }

    /**
     * A null listener gives null, which the requests pass to Glide as no listener at all.
     */
    private fun glideListener(listener: LoadListener?): RequestListener<Drawable>? =
        listener?.let {
            object : RequestListener<Drawable> {
                /**
                 * Kotlin's or does not short-circuit, so onFailed and onLoadFailed both always
                 * run; onFailed always receives null, not the error drawable.
                 */
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean =
                    it.onFailed(null) or it.onLoadFailed()

                /**
                 * Both success callbacks always run; onLoadSuccess gets the loaded drawable, and
                 * true from either one keeps Glide from setting it on the view.
                 */
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean =
                    it.onSuccess() or it.onLoadSuccess(resource)
            }
        }

    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0, listener: LoadListener? = null) {
        var request = Glide.with(view).load(url)
        // Zero stands for no drawable, since no resource has id 0.
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (error != 0) request = request.error(error)
        request.listener(glideListener(listener)).into(view)
    }

    @JvmStatic
    fun loadImage(context: Context, view: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int, listener: LoadListener?) {
        var request = Glide.with(context).load(url)
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (error != 0) request = request.error(error)
        request.listener(glideListener(listener)).into(view)
    }
}

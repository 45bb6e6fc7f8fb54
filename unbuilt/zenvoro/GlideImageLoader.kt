package zenvoro

import android.widget.ImageView

import annotations.Keep

import gliderequest.RequestManager
import l7.TargetRequest

import glidetarget.ImageTargetCallback

/**
 * Image loader of the Glide wrapper.
 */
@Keep
interface GlideImageLoader {
    /**
     * Initialize with the given request manager.
     *
     * @param builder Request manager to initialize with.
     */
    fun initialize(builder: RequestManager)

    /**
     * Handles the given request without a target.
     *
     * @param builder Request which includes current request information.
     */
    fun <R> clear(builder: TargetRequest<R>)

    /**
     * Load resource with custom target implementation to execute specific action.
     *
     * @param builder Which include current request information.
     * @param targetWrapper Custom target implementation.
     */
    fun <R> loadInto(builder: TargetRequest<R>, targetWrapper: ImageTargetCallback<R>)

    /**
     * Load resource with requestBuilder into the given ImageView.
     *
     * @param requestBuilder Request builder which include current request information.
     * @param imageView Target ImageView which shows the result.
     */
    fun <R> load(requestBuilder: TargetRequest<R>, imageView: ImageView)

    /**
     * Applies the given request manager.
     *
     * @param builder Request manager to apply.
     */
    fun configure(builder: RequestManager)

}

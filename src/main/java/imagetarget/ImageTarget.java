/*
 * Abstract, so each subclass must handle all three outcomes; BitmapRequest forwards the matching
 * Glide callbacks to these methods unchanged.
 */
package imagetarget;

import android.graphics.drawable.Drawable;

/**
 * Receives an image loaded by the image loader: the resource, or the placeholder when the load is
 * cleared, or the error image when it fails.
 */
public abstract class ImageTarget<T> {
    public abstract void onResourceReady(T resource);

    public abstract void onLoadCleared(Drawable placeholder);

    public abstract void onLoadFailed(Drawable errorDrawable);
}

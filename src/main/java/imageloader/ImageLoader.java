/*
 * Two entries: with goes straight to GlideLoader.create for view loading, while withContext wraps
 * the context in an ImageLoader whose loadProvider makes a new BitmapRequest on every call,
 * sharing only that context.
 */
package imageloader;

import android.content.Context;

/**
 * Entry of image loading: {@code ImageLoader.with(context).load(url).into(imageView)}, done by
 * {@link GlideLoader}.
 */
public class ImageLoader {

    public static GlideLoader with(Context context) {
        return GlideLoader.create(context);
    }

    /** Entry of bitmap loading into a target: {@code withContext(context).loadProvider().loadUrl(url).into(target)}. */
    public static ImageLoader withContext(Context context) {
        return new ImageLoader(context);
    }

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public BitmapRequest loadProvider() {
        return new BitmapRequest(context);
    }
}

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
}

/*
 * Collects a URL and a priority through chained setters. into then converts the priority to a
 * Glide Priority and starts a bitmap load, and each of the three Glide callbacks goes to the
 * matching method of the given ImageTarget. Each into call starts its own load with a new Glide
 * target.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import imagetarget.ImageTarget;

/**
 * Loads a bitmap from a URL and hands it to an {@link ImageTarget}, done by Glide.
 */
public class BitmapRequest {
    public final Context context;
    public String url;
    /** 0 is the most urgent (Glide's IMMEDIATE), 3 the least (LOW). */
    public int priority = 2;

    public BitmapRequest(Context context) {
        this.context = context;
    }

    public BitmapRequest loadUrl(String url) {
        this.url = url;
        return this;
    }

    public BitmapRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public void into(final ImageTarget<Bitmap> target) {
        Priority[] priorities = Priority.values();
        // Clamps into 0..length-1, which is 0..3 for Glide's four priorities, so any int is valid:
        // 7 gives LOW, -2 gives IMMEDIATE, and the default 2 gives NORMAL.
        Priority glidePriority = priorities[Math.max(0, Math.min(priority, priorities.length - 1))];
        // The url is passed as stored, so without a loadUrl call it is null here.
        Glide.with(context).asBitmap().load(url).priority(glidePriority).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                target.onResourceReady(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                target.onLoadCleared(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }
        });
    }
}

/*
 * Wraps Glide in a small fluent builder: load, placeholder and error store their arguments in
 * public fields and return this. into records the target view and immediately runs display, so it
 * must be called last. Settings changed afterwards take effect only when display runs again.
 * display reads the stored fields, picks the matching Glide load overload, and adds disk caching,
 * placeholder and error image before loading into the view.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.URL;

/**
 * A simple image load library (using "Glide")
 */

public class GlideLoader {
    public Context context;
    public ImageView target = null;
    public Object source = null;
    public Object placeholder = null;
    public Object errorResource = null;

    public GlideLoader(Context context) {
        this.context = context;
    }

    public static GlideLoader create(Context context) {
        return new GlideLoader(context);
    }

    public void into(ImageView target) {
        this.target = target;
        display();
    }

    public GlideLoader placeholder(Object obj) {
        this.placeholder = obj;
        return this;
    }

    public GlideLoader load(Object obj) {
        this.source = obj;
        return this;
    }

    /**
     * Dispatches on the runtime type of source so Glide gets its typed overload; any other object,
     * including null, goes to the generic load(Object).
     */
    public final void display() {
        RequestBuilder request = null;
        if (source instanceof String) {
            request = Glide.with(context).load((String) source);
        } else if (source instanceof Integer) {
            request = Glide.with(context).load((Integer) source);
        } else if (source instanceof Drawable) {
            request = Glide.with(context).load((Drawable) source);
        } else if (source instanceof Bitmap) {
            request = Glide.with(context).load((Bitmap) source);
        } else if (source instanceof Uri) {
            request = Glide.with(context).load((Uri) source);
        } else if (source instanceof URL) {
            request = Glide.with(context).load((URL) source);
        } else if (source instanceof File) {
            request = Glide.with(context).load((File) source);
        } else if (source instanceof byte[]) {
            request = Glide.with(context).load((byte[]) source);
        } else {
            request = Glide.with(context).load(source);
        }

        if (request != null) {
            // DATA writes the fetched source data to the disk cache rather than the decoded or
            // transformed result.
            request = (RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        //placeholder 为空的时候不能调用
        if (request != null) {
            // Only an Integer resource id or a Drawable is applied; any other value, including
            // null, is ignored.
            if (placeholder instanceof Integer) {
                request = (RequestBuilder) request.placeholder(((Integer) placeholder).intValue());
            } else if (placeholder instanceof Drawable) {
                request = (RequestBuilder) request.placeholder((Drawable) placeholder);
            }
        }

        if (request != null) {
            // Error images follow the same rule: resource id or Drawable only.
            if (errorResource instanceof Integer) {
                request = (RequestBuilder) request.error(((Integer) errorResource).intValue());
            } else if (errorResource instanceof Drawable) {
                request = (RequestBuilder) request.error((Drawable) errorResource);
            }
        }
        if (request != null) {
            // target is the view stored by into just before it called display.
            request.into(target);
        }
    }

    public GlideLoader error(Object errorResource) {
        this.errorResource = errorResource;
        return this;
    }

}

/*
 * Every URL entry point (load, loadUrl, setImageUrl) funnels into loadImage, and loadLocalImage
 * funnels into loadResource, so changing those two methods changes every path. Each Glide request
 * is made with this view as its target, so a newer request for the view takes the place of an
 * older one.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that shows an image from a URL (loaded with Glide) or from a drawable resource.
 * An empty URL clears the view.
 */
public class NetImageView extends AppCompatImageView {
    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            // For a null or empty URL, the view's pending Glide request is cancelled before the
            // drawable is cleared, so a late result cannot fill the now-empty view.
            Glide.with(this).clear(this);
            setImageDrawable(null);
            return;
        }
        Glide.with(this).load(url).into(this);
    }

    public void load(String url) {
        loadImage(url);
    }

    public void loadUrl(String url) {
        loadImage(url);
    }

    public void setImageUrl(String url) {
        loadImage(url);
    }

    public void loadResource(@DrawableRes int resId) {
        // Any Glide request is cleared first, so a URL load that is still in flight cannot replace
        // the resource image when it finishes.
        Glide.with(this).clear(this);
        setImageResource(resId);
    }

    public void loadLocalImage(@DrawableRes int resId) {
        loadResource(resId);
    }
}

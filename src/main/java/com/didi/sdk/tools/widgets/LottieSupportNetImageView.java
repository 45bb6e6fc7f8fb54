/*
 * All loading is inherited from NetImageView, which passes a non-empty URL to Glide and clears the
 * view on an empty one. The constructors here only forward, and no loading code of its own is
 * added.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view for a URL that may also name an animation; the animation shows as its still
 * image.
 */
public class LottieSupportNetImageView extends NetImageView {

    public LottieSupportNetImageView(Context context) {
        super(context);
    }

    public LottieSupportNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieSupportNetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
